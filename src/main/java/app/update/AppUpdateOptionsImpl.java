/*
 * Value class for AppUpdateOptions holding an update type and the asset-pack-deletion switch, with
 * equals, hashCode and toString over both fields.
 */
package app.update;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateOptionsImpl extends AppUpdateOptions {

    public final int updateType;
    public final boolean allowAssetPackDeletion;

    public AppUpdateOptionsImpl(int updateType, boolean allowAssetPackDeletion, ModuleMarker marker) {
        super();
        this.updateType = updateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public final boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }

    @Override
    public final int appUpdateType() {
        return updateType;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality accepts any AppUpdateOptions and compares through its accessors, so an instance
        // can equal a different subclass with the same two values.
        if (object instanceof AppUpdateOptions) {
            AppUpdateOptions options = (AppUpdateOptions) object;
            return updateType == options.appUpdateType()
                    && allowAssetPackDeletion == options.allowAssetPackDeletion();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Xors the type with 1000003 and multiplies by 1000003, letting int overflow wrap. It then
        // xors 1231 for true or 1237 for false, the values Boolean.hashCode uses.
        int h = updateType;
        h = (h ^ 1_000_003);
        h *= 1_000_003;
        h ^= allowAssetPackDeletion ? 1_231 : 1_237;
        return h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUpdateOptions{");
        sb.append("appUpdateType=");
        sb.append(updateType);
        sb.append(", allowAssetPackDeletion=");
        sb.append(allowAssetPackDeletion);
        sb.append("}");
        return sb.toString();
    }
}
