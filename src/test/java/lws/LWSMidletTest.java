package lws;

import static com.sun.lwuit.FormReader.*;
import static org.junit.Assert.*;

import com.britetia.loneworker.LoneWorker;
import com.sun.lwuit.Button;
import com.sun.lwuit.ComboBox;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.TextArea;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The MIDlet's jobs, run in MicroEmulator by key presses and commands as a user gives them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LWSMidletTest {

    static File phone;

    @BeforeClass
    public static void startMidlet() throws Exception {
        File home = Files.createTempDirectory("phone").toFile();
        phone = new File(home, ".microemulator/filesystem/Phone");
        new File(phone, "Settings").mkdirs();
        // Set before MicroEmulator starts, so its .microemulator file system lands in the
        // temporary home. The Settings folder is made in advance because start fails without it,
        // as job1StartShowsAnErrorWhenTheDefinitionFails shows.
        System.setProperty("user.home", home.getPath());
        // The system class loader lets the test read the MIDlet's static fields, such as
        // LWSMidlet.instance and MainMenu.isChanged, as the running MIDlet sees them.
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", System.getProperty("jad"), "lws.LWSMidlet"});
        waitFor(() -> Display.getInstance() != null && Display.getInstance().getCurrent() instanceof MainMenu);
    }

    @Test
    public void job1StartListsTheVisibleGroupsWithTheConfiguration() {
        MainMenu menu = (MainMenu) current();
        // LoneWorker's mode starts at 2, which is "Medium Risk" in its MODE_STRINGS.
        assertEquals("Mode: Medium Risk", menu.modeLabel.getText());
        assertEquals(2, menu.listItems.size());
        ListItem alarm = (ListItem) menu.listItems.elementAt(0), check = (ListItem) menu.listItems.elementAt(1);
        assertEquals("Alarm", alarm.getDisplayTitle());
        assertEquals("Check-in", check.getDisplayTitle());
        assertEquals(4, alarm.getItems().size());
        assertEquals("the hidden service code is left out", 2, check.getItems().size());
        assertEquals(1, ((ComboBoxItems) value(check, 1)).getSelected());
    }

    @Test
    public void job1StartShowsAnErrorWhenTheDefinitionFails() throws Exception {
        File settings = new File(phone, "Settings"), away = new File(phone, "away");
        assertTrue(settings.renameTo(away));
        // MainMenu is built on its own thread because the constructor stays blocked until OK is
        // given on the error dialog; the join and isAlive check prove that it then returns.
        Thread start = new Thread(() -> new MainMenu(LWSMidlet.instance));
        start.start();
        waitFor(() -> current() instanceof Dialog && "ERROR".equals(title(current())));
        command("OK");
        start.join(5000);
        // The folder is renamed back before the assertion, so later tests still have it if the
        // thread is stuck.
        assertTrue(away.renameTo(settings));
        assertFalse(start.isAlive());
        waitFor(() -> current() instanceof MainMenu);
    }

    @Test
    public void job1StartReadsAConfigurationWithCrlfLinesAndMissingNames() throws Exception {
        File saved = new File(phone, "LoneWorker/configuration.txt");
        saved.getParentFile().mkdirs();
        // A saved configuration in LoneWorker's folder takes the place of the bundled one. Its
        // CRLF lines are trimmed, and the empty Delay reads as null. Message and Siren are missing
        // from this file, so "Help needed" and TRUE must come from the definition.
        Files.write(saved.toPath(), "LoneWorkerMinMode=1\r\nDelay=\r\nInterval=20\r\n".getBytes());
        Vector fresh = new Vector();
        assertEquals(200, Utilities.getDefaultSetting(fresh));
        assertEquals(200, Utilities.getUserSetting(fresh));
        // Deleted before the assertions, so later tests read the bundled configuration even if one
        // fails.
        assertTrue(saved.delete());
        ListItem alarm = (ListItem) fresh.elementAt(0);
        assertEquals(20, value((ListItem) fresh.elementAt(1), 0));
        assertEquals("Help needed", value(alarm, 1));
        assertEquals(Boolean.TRUE, value(alarm, 2));
        assertNull(value(alarm, 0));
        // The edit form still has one component per sub-item, four, when a value is null.
        assertEquals(4, count(new EditForm(alarm, current())));
    }

    @Test
    public void job2EditWritesBackOnOkAndLeavesTheValuesOnBack() {
        // Reset because earlier tests may leave the flag set.
        MainMenu.isChanged = false;
        ListItem alarm = (ListItem) ((MainMenu) current()).listItems.elementAt(0);
        key(Canvas.FIRE);
        waitFor(() -> current() instanceof EditForm);
        editText("45");
        command("Back");
        waitFor(() -> current() instanceof MainMenu);
        // Back keeps the bundled Delay of 30 and leaves isChanged false.
        assertEquals(30, value(alarm, 0));
        assertFalse(MainMenu.isChanged);

        key(Canvas.FIRE);
        waitFor(() -> current() instanceof EditForm);
        editText("45");
        // The test expects these moves and FIRE to reach the Siren field and turn it from TRUE to
        // FALSE, and OK to write back both changes.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        command("OK");
        waitFor(() -> current() instanceof MainMenu);
        assertEquals(45, value(alarm, 0));
        assertEquals(Boolean.FALSE, value(alarm, 2));
        assertTrue(MainMenu.isChanged);
    }

    @Test
    public void job3BrowsePutsAFileTwoFoldersDownInTheField() throws Exception {
        File old = new File(phone, "Tones/Old");
        old.mkdirs();
        new File(old, "horn.wav").createNewFile();
        key(Canvas.FIRE);
        waitFor(() -> current() instanceof EditForm);
        Form edit = current();
        // Five moves down reach the control that opens the file browser for the Sound field,
        // sub-item 3.
        for (int i = 0; i < 5; i++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
        // The browser shows folders with a trailing "/", and each fire opens the next level until
        // the file is picked.
        for (String entry : new String[] {"Phone/", "Tones/", "Old/", "horn.wav"}) {
            fireOn(entry);
        }
        // Picking the file returns to the same edit form instance, not a new one.
        waitFor(() -> current() == edit);
        command("OK");
        waitFor(() -> current() instanceof MainMenu);
        assertEquals("file:///Phone/Tones/Old/horn.wav", value((ListItem) ((MainMenu) current()).listItems.elementAt(0), 3).toString());
    }

    @Test
    public void job4SaveHandsTheConfigurationToLoneWorker() throws Exception {
        command("Save");
        waitFor(() -> current() instanceof Dialog);
        waitFor(() -> current() instanceof MainMenu);
        String saved = new String(Files.readAllBytes(new File(phone, "Settings/user.txt").toPath()));
        // Lines are CRLF-ended in definition order. The test expects Siren=0 for the FALSE set in
        // job2, and it only compares the start.
        assertTrue(saved, saved.startsWith("Delay=45\r\nMessage=Help needed\r\nSiren=0\r\nSound=file:///Phone/Tones/Old/horn.wav\r\n"));
        assertFalse(MainMenu.isChanged);

        Vector fresh = new Vector();
        assertEquals(200, Utilities.getDefaultSetting(fresh));
        assertEquals(200, Utilities.getUserSetting(fresh));
        assertEquals(45, value((ListItem) fresh.elementAt(0), 0));
        assertEquals(1, Utilities.getLoneWorkerMinMode());
    }

    @Test
    public void job4SaveShowsAnErrorWhenLoneWorkerRefuses() throws Exception {
        File home = new File(phone, "LoneWorker"), away = new File(phone, "kept");
        assertTrue(home.renameTo(away));
        // A plain file now sits where LoneWorker's folder should be: exists() is true so no mkdir
        // follows, creating configuration.txt fails, and setConfiguration returns 500, shown as
        // "Error 500".
        assertTrue(home.createNewFile());
        command("Save");
        waitFor(() -> current() instanceof Dialog && "ERROR".equals(title(current())));
        assertEquals("Error 500", ((TextArea) component(current(), 0)).getText());
        command("OK");
        waitFor(() -> current() instanceof MainMenu);
        assertTrue(home.delete() && away.renameTo(home));
    }

    @Test
    public void job5SetModeOffersTheModesFromTheMinimumUp() {
        command("Set Mode");
        waitFor(() -> current() instanceof Dialog);
        ComboBox modes = (ComboBox) component(current(), 0);
        // The combo lists the modes from the minimum up, so its index is mode minus minimum: 2 - 1
        // = 1. Index 2 then becomes mode 3, "High Risk", of three entries.
        assertEquals(1, modes.getSelectedIndex());
        key(Canvas.FIRE);
        javax.microedition.lcdui.List choices = (javax.microedition.lcdui.List) waitForScreen(javax.microedition.lcdui.List.class);
        assertEquals(3, choices.size());
        assertEquals("Low Risk", choices.getString(0));
        assertEquals("High Risk", choices.getString(2));
        choices.setSelectedIndex(2, true);
        access().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, choices);
        waitFor(() -> modes.getSelectedIndex() == 2);
        command("OK");
        // The dialog gives the screen back before MainMenu sets the mode and then the label.
        waitFor(() -> current() instanceof MainMenu && !"Mode: Medium Risk".equals(((MainMenu) current()).modeLabel.getText()));
        assertEquals(3, LoneWorker.getInstance().getMode());
        assertEquals("Mode: High Risk", ((MainMenu) current()).modeLabel.getText());
    }

    @Test
    public void job6AboutShowsTheSuiteNameAndVersion() {
        command("About");
        waitFor(() -> current() instanceof Dialog);
        String text = ((TextArea) component(current(), 0)).getText();
        assertTrue(text, text.startsWith("Lone Worker Settings\nVerson: 1.0.0\n"));
        command("OK");
        waitFor(() -> current() instanceof MainMenu);
    }

    @Test
    public void job7ExitWithUnsavedChangesAsksAndNoStays() {
        MainMenu.isChanged = true;
        command("Exit");
        waitFor(() -> current() instanceof Dialog && "Exit ?".equals(title(current())));
        command("No");
        waitFor(() -> current() instanceof MainMenu);
        // The MIDlet still has its access object, so No did not destroy it.
        assertNotNull(MIDletBridge.getMIDletAccess(LWSMidlet.instance));
    }

    static Object value(ListItem item, int index) {
        return ((ListItem.SubItem) item.getItems().elementAt(index)).getValue();
    }

    /** Waits until the shown browser lists the entry, then moves the focus down to it and fires. */
    static void fireOn(String entry) {
        // entry is -1 until the browser lists the name, and focused is -1 until the form has
        // focus, so this waits for both and for the entry to lie at or below the focus.
        waitFor(() -> focused(current()) >= 0 && entry(entry) >= focused(current()));
        // One DOWN per row: with focus at 1 and the entry at 3, two presses.
        for (int i = focused(current()); i < entry(entry); i++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
    }

    static int entry(String text) {
        for (int i = 0; i < count(current()); i++) {
            if (component(current(), i) instanceof Button && ((Button) component(current(), i)).getText().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    static Form current() {
        return Display.getInstance().getCurrent();
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(LWSMidlet.instance).getDisplayAccess();
    }

    static void key(int gameAction) {
        // Waits until the LWUIT canvas is shown again, not a native List or TextBox, and takes the
        // key code it maps to the game action.
        int code = ((Canvas) waitForScreen(Canvas.class)).getKeyCode(gameAction);
        access().keyPressed(code);
        access().keyReleased(code);
        boolean[] delivered = {false};
        // callSerially runs the flag setter in order with the display's events, so once it has
        // run, the pressed and released key has been handled.
        access().getDisplay().callSerially(() -> delivered[0] = true);
        waitFor(() -> delivered[0]);
    }

    /** Fire on the focused text field, then the TextBox's OK with the new text. */
    static void editText(String text) {
        // FIRE on the focused field opens a native TextBox. The new text goes back through its OK,
        // and the wait lasts until the canvas returns.
        key(Canvas.FIRE);
        TextBox box = (TextBox) waitForScreen(TextBox.class);
        box.setString(text);
        pick(box, "OK");
        waitForScreen(Canvas.class);
    }

    static void command(String label) {
        pick(waitForScreen(Canvas.class), label);
    }

    /** Gives the screen's command with that label, as its soft key or menu does. */
    static void pick(Displayable screen, String label) {
        // Waits because a screen's commands may not be added yet when it first shows.
        waitFor(() -> find(screen, label) != null);
        access().commandAction(find(screen, label), screen);
    }

    static Command find(Displayable screen, String label) {
        try {
            // Displayable's getCommands is not public, so it is reached by reflection; any
            // reflective failure fails the test as an AssertionError.
            Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            Vector commands = (Vector) getCommands.invoke(screen);
            for (int i = 0; i < commands.size(); i++) {
                // The first command with that label wins; none gives null, which keeps pick
                // waiting.
                if (((Command) commands.elementAt(i)).getLabel().equals(label)) {
                    return (Command) commands.elementAt(i);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Displayable waitForScreen(Class type) {
        waitFor(() -> type.isInstance(access().getCurrent()));
        return access().getCurrent();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms, and the test fails with "timed out" after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
