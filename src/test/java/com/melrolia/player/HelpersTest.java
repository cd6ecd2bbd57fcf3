/*
 * Checks two helpers under Robolectric. NotificationButton switches from its no-notifications icon
 * to its has-notifications icon, and lays out the count it is given as text. JsonUtil.parseString
 * returns null for a member that is JSON null and the string for a member that holds a string.
 */
package com.melrolia.player;

import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.melrolia.player.helper.JsonUtil;
import com.melrolia.player.ui.widget.NotificationButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melrolia.player.PlayerServiceJobsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Parts that nothing in the app uses today: the notification count button and the JSON reader. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void notificationButtonShowsTheCountItIsGiven() throws Exception {
        // The two icon attributes the button reads, given as drawable references so the test needs
        // no layout XML.
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconHasNotifications, "@drawable/icon_pause")
                .addAttribute(R.attr.iconNoNotifications, "@drawable/icon_play").build();
        // Wrapped in the app theme, as a view inflated inside the app would be.
        NotificationButton button = new NotificationButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), attributes);
        // Inflated with no notifications pending, it shows the no-notifications icon.
        assertSame(field(button, "iconNoNotifications"), button.getDrawable());

        // Gives the button a size before the count arrives.
        button.layout(0, 0, 100, 100);
        button.onNotifications(5);
        assertSame(field(button, "iconHasNotifications"), button.getDrawable());
        // The count 5 becomes the text "5" in the button's StaticLayout.
        assertEquals("5", ((StaticLayout) field(button, "mTextLayout")).getText().toString());
    }

    @Test
    public void aJsonNullMemberReadsAsNull() {
        // A member that is present but null reads as null, not as the string "null".
        assertNull(JsonUtil.parseString("name", "{\"name\":null}"));
        assertEquals("x", JsonUtil.parseString("name", "{\"name\":\"x\"}"));
    }
}
