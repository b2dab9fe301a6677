/*
 * Stand-in for the interface that the data-binding compiler generates for an app from the binding
 * adapters it uses; this app binds no data in its layouts, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
