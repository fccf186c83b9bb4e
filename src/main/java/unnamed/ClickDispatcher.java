/*
 * Routes a dialog button click by actionId: 0 dismisses the host and runs its positive action, and
 * any other id dismisses it and runs its negative action.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int actionId;
    public final DialogHost host;
    public ClickDispatcher(DialogHost host, int actionId){
        this.actionId = actionId;
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        switch(this.actionId) {
            case 0:
                this.host.dismiss(false,false);
                this.host.positiveAction.invoke();
                return;
            default:
                this.host.dismiss(false, false);
                this.host.negativeAction.invoke();
        }
    }
}
