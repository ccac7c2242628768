/*
 * Tests class modules under Robolectric by wiring them to a process BA the same way an activity
 * does, then checking the Android objects they act on. The before-step builds a live activity and
 * links its BA through the weak sharedProcessBA reference, the same link profile's
 * afterFirstLayout makes. Each test initializes one module with that process BA and checks font
 * scaling, file listing, the action bar, store intents, EditText selection or the locale name.
 */
package b4a.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class modules as an activity uses them: initialized with its process BA, the activity showing. */
@RunWith(RobolectricTestRunner.class)
public class ClassModulesTest {
    Activity activity;
    BA processBA;

    @Before
    public void showActivity() {
        // setup() takes the activity through create, start and resume, so it is live with its
        // action bar before any module touches it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        processBA = new BA(activity.getApplicationContext(), null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.main");
        // Mirrors what afterFirstLayout does in the activities: the activity BA is reachable only
        // through this weak reference.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(new BA(activity, null, processBA, "ir.dorlalio.msg", "ir.dorlalio.msg.main"));
    }

    @Test
    public void scalesFontFromDesignToScreen() throws Exception {
        // The default screen: 320 px wide at 160 dpi.
        autoscalefont asf = new autoscalefont();
        asf._initialize(processBA);
        // Before _initialize2, 20 scales to 16, a factor of 0.8; a 640 px wide design at 160 dpi
        // then gives 320 / 640 = 0.5, so 20 scales to 10.
        assertEquals(16f, asf._returnscaledsize(20), 0.01f);
        asf._initialize2(640, 160);
        assertEquals(10f, asf._returnscaledsize(20), 0.01f);
        TextView tv = new TextView(activity);
        tv.setTextSize(20);
        asf._setfontsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), tv));
        // At density 1 the view's pixel size equals its sp size, so a size of 20 rescaled to 10
        // can be compared directly.
        assertEquals(10f, tv.getTextSize(), 0.01f);
    }

    @Test
    public void listsFilesAgainstFoldersAndSumsSizes() throws Exception {
        File dir = new File(activity.getFilesDir(), "tree");
        File sub = new File(dir, "sub");
        sub.mkdirs();
        write(new File(dir, "a.txt"), "abc");
        write(new File(sub, "b.txt"), "hello");
        azafiletools ft = new azafiletools();
        ft._initialize(processBA);
        // Files and folders are listed separately, each as a bracketed list of names.
        assertEquals("[a.txt]", ft._listfiles(dir.getPath()));
        assertEquals("[sub]", ft._listfolders(dir.getPath()));
        // Without recursion the size is a.txt's 3 bytes plus the sub folder's own length; with
        // recursion b.txt's 5 bytes are added.
        assertEquals(3 + sub.length(), ft._foldersize(dir.getPath(), false));
        assertEquals(3 + sub.length() + 5, ft._foldersize(dir.getPath(), true));
    }

    @Test
    public void removesActionBarShadow() throws Exception {
        // Starts from a nonzero elevation so the check shows the call changed it.
        activity.getActionBar().setElevation(8);
        azaractionbar ab = new azaractionbar();
        ab._initialize(processBA);
        ab._removeactionbarshadow();
        assertEquals(0f, activity.getActionBar().getElevation(), 0f);
    }

    @Test
    public void startsStoreIntentsWithGivenIds() throws Exception {
        azarcafebazaar cb = new azarcafebazaar();
        cb._initialize(processBA, "ir.dorlalio.msg", "dev42");
        cb._apppageincafebazaar();
        // assertIntent takes the next started activity, so each check must directly follow its
        // call, in this order.
        assertIntent(Intent.ACTION_VIEW, "bazaar://details?id=ir.dorlalio.msg");
        cb._apppreviewcafebazaar();
        assertIntent(Intent.ACTION_EDIT, "bazaar://details?id=ir.dorlalio.msg");
        cb._developerpagecafebazaar();
        assertIntent(Intent.ACTION_VIEW, "bazaar://collection?slug=by_author&aid=dev42");
    }

    @Test
    public void actsOnTheEditTextBehindTheWrapper() throws Exception {
        EditText et = new EditText(activity);
        et.setText("hello world");
        EditTextWrapper w = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), et);
        azaredittextutils eu = new azaredittextutils();
        eu._initialize(processBA);
        // Selects characters 2 to 5 of "hello world", that is "llo".
        eu._setselection(w, 2, 5);
        assertEquals(2, eu._getselectionstart(w));
        assertEquals(5, eu._getselectionend(w));
        eu._setcursorvisible(w, false);
        assertFalse(et.isCursorVisible());
        eu._settextisselectable(w, true);
        assertTrue(et.isTextSelectable());
        // An end of 99 is past the 11-character text; the EditText throws and the module lets the
        // exception through.
        assertThrows(IndexOutOfBoundsException.class, () -> eu._setselection(w, 0, 99));
    }

    @Test
    public void givesDefaultLocaleDisplayName() throws Exception {
        Locale old = Locale.getDefault();
        // With German as the default, the display name is given in German; the finally block
        // restores the default so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            azarlanguage lang = new azarlanguage();
            lang._initialize(processBA);
            assertEquals("Deutsch (Deutschland)", lang._getlanguage());
        } finally {
            Locale.setDefault(old);
        }
    }

    void assertIntent(String action, String uri) {
        // Takes the next intent from Robolectric's queue of started activities, so each call
        // checks one intent.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    static void write(File f, String s) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write(s);
        }
    }
}
