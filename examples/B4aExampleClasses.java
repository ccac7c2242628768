/*
 * Runs six class modules against one showing activity and prints what each gives. A process BA and
 * an activity BA are built by hand, the activity BA held weakly in sharedProcessBA.activityBA just
 * as main's afterFirstLayout holds it. Each module is then initialized with the process BA. The
 * files, selection and activity starts the modules act on are set up here, so every printed result
 * has known input.
 */
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;

import b4a.example.autoscalefont;
import b4a.example.azafiletools;
import b4a.example.azaractionbar;
import b4a.example.azarcafebazaar;
import b4a.example.azaredittextutils;
import b4a.example.azarlanguage;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Runs each b4a.example class module from a showing activity and prints what it gives. */
@RunWith(RobolectricTestRunner.class)
public class B4aExampleClasses {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The process BA takes the application context and no parent, as main.processBA does. The
        // activity BA below takes it as its parent.
        BA processBA = new BA(activity.getApplicationContext(), null, null, "ir.dorlalio.msg", "ir.dorlalio.msg.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(new BA(activity, null, processBA, "ir.dorlalio.msg", "ir.dorlalio.msg.main"));

        autoscalefont asf = new autoscalefont();
        asf._initialize(processBA);
        System.out.println("autoscalefont: 20 -> " + asf._returnscaledsize(20));

        // Gives the files directory one folder and one nine-byte file, so the file list, the
        // folder list and the size have known contents.
        File dir = activity.getFilesDir();
        new File(dir, "folder").mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "note.txt"))) {
            w.write("some text");
        }
        azafiletools ft = new azafiletools();
        ft._initialize(processBA);
        System.out.println("azafiletools: files " + ft._listfiles(dir.getPath()) + ", folders " + ft._listfolders(dir.getPath())
                + ", size " + ft._foldersize(dir.getPath(), true));

        azaractionbar ab = new azaractionbar();
        ab._initialize(processBA);
        ab._removeactionbarshadow();
        // Reads the elevation back from the activity's own action bar, to show the effect of
        // _removeactionbarshadow.
        System.out.println("azaractionbar: elevation " + activity.getActionBar().getElevation());

        azarcafebazaar cb = new azarcafebazaar();
        cb._initialize(processBA, "ir.dorlalio.msg", "12345");
        // Each of the three calls is followed by printStarted, which pops the activity start just
        // recorded, so each print matches the call above it.
        cb._apppageincafebazaar();
        printStarted(activity);
        cb._apppreviewcafebazaar();
        printStarted(activity);
        cb._developerpagecafebazaar();
        printStarted(activity);

        EditText et = new EditText(activity);
        et.setText("hello world");
        // ConvertToWrapper sets the plain EditText as the object of a new EditTextWrapper, the
        // form the module's subs take.
        EditTextWrapper w = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), et);
        azaredittextutils eu = new azaredittextutils();
        eu._initialize(processBA);
        // In "hello world", indexes 6 to 11 span "world". If the module keeps the range as given,
        // the print reads 6..11.
        eu._setselection(w, 6, 11);
        System.out.println("azaredittextutils: selection " + eu._getselectionstart(w) + ".." + eu._getselectionend(w));

        azarlanguage lang = new azarlanguage();
        lang._initialize(processBA);
        System.out.println("azarlanguage: " + lang._getlanguage());
    }

    /**
     * Takes the next activity start that Robolectric recorded for this activity. If none was
     * started, getNextStartedActivity gives null and the print throws.
     */
    static void printStarted(Activity activity) {
        Intent i = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("azarcafebazaar: started " + i.getAction() + " " + i.getDataString());
    }
}
