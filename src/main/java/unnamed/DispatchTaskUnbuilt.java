/*
 * Runs one of three tasks chosen by taskId: 12 cancels every work id its query returns and then
 * stores a timestamp preference, 13 cancels one work id given as a UUID, and 28 runs a Runnable
 * and then lays out a button again. Any other taskId returns without doing anything.
 */
package unnamed;

// Moved verbatim from DispatchTask.java: its tasks 12 (WorkManager's cancel-all, through WorkDatabase's minified
// members), 13 (WorkManager's cancel by id, through its internals) and 28 (a MaterialButton internal, through its
// minified fields), which reach library members no code outside those libraries can reach. In DispatchTask these
// taskIds fall to the default branch. This file stays on the pom's left.out list.

import android.database.Cursor;
import android.widget.LinearLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.UUID;

final class DispatchTaskUnbuilt {
   /**
    * target and argument must match taskId: 12 takes a WorkDatabase and WorkManagerContext, 13 a
    * WorkManagerContext and UUID, 28 a MaterialButton and Runnable; a mismatch throws
    * ClassCastException.
    */
   public final int taskId;
   public final Object target;
   public final Object argument;

   public final void run() {
         // Used only as the loop counter in task 12.
         int index = 0;
         switch (this.taskId) {
            case 12: {
               WorkDatabase database = (WorkDatabase) this.target;
               WorkManagerContext workManager = (WorkManagerContext) this.argument;
               WorkSpecQueries workSpecs = database.u();
               // The query returns only the ids of work whose state is not in the listed set.
               SqlQuery query = SqlQuery.acquire(0, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)");
               WorkDatabase queryDatabase = (WorkDatabase_Impl) workSpecs.database;
               queryDatabase.b();
               Cursor cursor = queryDatabase.m(query);
               ArrayList ids;
               try {
                  int count = cursor.getCount();
                  // The list is sized from the row count, so reading never grows it.
                  ids = new ArrayList<>(count);
                  while (cursor.moveToNext()) {
                     ids.add(cursor.getString(0));
                  }
               } finally {
                  // The cursor is closed and the query released even if reading throws; cancelling
                  // starts only after both.
                  cursor.close();
                  query.release();
               }
               // Ids are cancelled one at a time in query order; an empty result cancels nothing
               // but still writes the timestamp.
               int size = ids.size();
               while (index < size) {
                  Object id = ids.get(index);
                  index++;
                  WorkCancellation.cancelWork(workManager, (String) id);
               }
               Object clock = workManager.configuration.clock;
               // Records when this cancel-all ran, under "last_cancel_all_time_ms".
               Long now = System.currentTimeMillis();
               LongPreference preference = new LongPreference("last_cancel_all_time_ms", now);
               database.l().insert(preference);
               return;
            }
            case 13: {
               WorkManagerContext workManager = (WorkManagerContext) this.target;
               // The UUID becomes its standard string form, the same String type task 12 passes.
               String id = ((UUID) this.argument).toString();
               WorkCancellation.cancelWork(workManager, id);
               return;
            }
            case 28: {
               MaterialButton button = (MaterialButton) this.target;
               Runnable action = (Runnable) this.argument;
               int[] states = MaterialButton.N;
               // The action runs first. Any layout params stored in C are then applied and
               // cleared, and z is reset.
               action.run();
               LinearLayout.LayoutParams params = button.C;
               if (params != null) {
                  button.setLayoutParams(params);
                  button.C = null;
                  button.z = -2.1474836E09F;
               }
               // requestLayout runs whether or not C held params.
               button.requestLayout();
               return;
            }
         }
   }
}
