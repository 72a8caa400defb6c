package start;

import com.renvodex.app.login_register.InputPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.LocalServerRule;

/** The README's start: {@code mvn -B test -Dtest=StartAppTest}. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void start() {
        AppStart.launch(null).until(InputPhoneActivity.class);
    }
}
