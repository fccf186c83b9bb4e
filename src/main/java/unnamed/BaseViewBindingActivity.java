package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the screens that bind their views themselves (WebViewActivity): an AppCompat activity. */
public abstract class BaseViewBindingActivity extends AppCompatActivity {
}
