// Stand-in for Play Core's internal provider interface (com.google.android.play:core keeps it
// minified, with no public API): yields one instance of what it provides.
package playcore;

public interface InstanceProvider {
    Object get();
}
