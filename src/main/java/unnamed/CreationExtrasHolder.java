/*
 * Mutable holder for one CreationExtras reference, null until assigned.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasHolder {
    public CreationExtras creationExtras;
}
