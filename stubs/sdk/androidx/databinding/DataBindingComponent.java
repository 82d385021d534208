// Stands in for the DataBindingComponent interface that the data-binding compiler writes for an app.
// The app declares no instance binding adapters, so the interface has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
