/*
 * Main settings screen: the constructor fills listItems first with defaults and then with user
 * settings through Utilities, and builds the list of ListItem titles only if both calls return
 * 200. Commands then drive everything through actionPerformed: select opens an EditForm on the
 * chosen item, Save writes listItems back on a background thread behind a wait dialog, Set Mode
 * picks a LoneWorker mode from a combo box, About shows application properties, and Exit asks for
 * confirmation while the static isChanged flag is set.
 */
package lws;

import com.britetia.loneworker.LoneWorker;
import com.sun.lwuit.ComboBox;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.list.ListCellRenderer;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class MainMenu extends Form implements ListCellRenderer, ActionListener {

    Vector listItems;
    List mainList;
    /**
     * select is never added to the form's menu; the list's fire key raises it instead.
     */
    Command select, exit, restoreFactorySetting,save,setMode,about;
    public static final String LONEWORKER_TITLE = "Lone Worker";
    public static final String MODE_TEXT="Mode: ";
    public static final String ABOUT="About";
    Label modeLabel;
    /**
     * Static, so every MainMenu instance shares it. It is cleared after a successful save and
     * checked on Exit.
     */
    public static boolean isChanged=false;

    public MainMenu(MIDlet mid) {
        super(LONEWORKER_TITLE);
        setScrollable(false);
        int currentMode=LoneWorker.getInstance().getMode();
        String modeStr="Unknown Mode";
        try
        {
            // An out-of-range mode index throws here and leaves the label text as Unknown Mode.
            modeStr=LoneWorker.MODE_STRINGS[currentMode];
        }
        catch(Exception e)
        {

        }
        modeLabel=new Label(MODE_TEXT+modeStr);
        addComponent(modeLabel);
        setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        select = new Command("SELECT");
        exit = new Command("Exit");
        about = new Command(ABOUT);
        save = new Command("Save");
        setMode=new Command("Set Mode");
        addCommand(exit);
        addCommand(about);
        addCommand(save);
        addCommand(setMode);
        addCommandListener(this);

        listItems = new Vector();
        // 200 means success and 403 a locked configuration; any other code is shown as a load
        // error. On failure the constructor returns before the list is created, leaving only the
        // mode label.
        int defTemp = Utilities.getDefaultSetting(listItems);
        if (defTemp != 200) {
            if (defTemp == 403) {
                Dialog.show("ERROR", "Configuration locked: "+defTemp, "OK", "Cancel");
            } else {
                Dialog.show("ERROR", "Error while loading default setting" + defTemp, "OK", "Cancel");
            }
            return;
        }
        // User settings are read into the same Vector the defaults went into, and the same status
        // codes apply.
        int userTemp = Utilities.getUserSetting(listItems);
        if (userTemp != 200) {
            if (userTemp == 403) {
                Dialog.show("ERROR", "Configuration locked: "+userTemp, "OK", "Cancel");
            } else {
                Dialog.show("ERROR", "Error while loading user setting" + userTemp, "OK", "Cancel");
            }
            return;
        }

        mainList = new List(listItems) {

            // Fire on a released key is turned into the select command so the centre key opens the
            // item; other keys keep the list's own handling.
            public void keyReleased(int keyCode) {
                if (Display.getInstance().getGameAction(keyCode) == Display.GAME_FIRE) {
                    actionPerformed(new ActionEvent(select));
                } else {
                    super.keyReleased(keyCode);
                }
            }
        };
        // Sized to the form's dimensions at construction time.
        mainList.setPreferredW(getWidth());
        mainList.setPreferredH(getHeight());
        mainList.setListCellRenderer(this);
        addComponent(mainList);
    }

    protected void showNotify() {
        super.showNotify();
        // Re-lays out the form each time it is shown again.
        revalidate();
    }

    public void actionPerformed(ActionEvent ae) {
        final Command command = ae.getCommand();
        if (command == select) {
            new EditForm((ListItem) mainList.getSelectedItem(), this).show();
        } else if (command == exit) {
            if (isChanged) {
                Command yes = new Command("Yes");
                Command no = new Command("No");
                // Any answer other than No, including Yes, falls through to exit.
                Command cmd = Dialog.show("Exit ?", "Do you want to exit without saving ?", new Command[]{no, yes}, Dialog.TYPE_CONFIRMATION, null, 0);
                if (cmd == no) {
                    return;
                }
            }
            LWSMidlet.instance.notifyDestroyed();
        } else if (command == save) {
            final Dialog waitDialog = new Dialog();
            waitDialog.addComponent(new Label("Saving. . ."));
            Thread thr = new Thread() {

                public void run() {
                    try {
                        // The three-second pause runs before the save; an interrupted sleep is
                        // ignored.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                    }

                    int temp = Utilities.saveConfigSetting(listItems);
                    // Cleared only when the save succeeds, so Exit still asks after a failed one.
                    if (temp == 200) {
                        isChanged = false;
                    }
                    waitDialog.dispose();
                    // The wait dialog is closed before any error is shown; on success the form is
                    // only re-laid out.
                    if (temp != 200) {
                        Dialog.show("ERROR", "Error " + temp, "OK", "Cancel");
                        return;
                    }
                    MainMenu.this.revalidate();
                }
            };
            // The thread starts before the wait dialog is shown, so it can dispose the dialog once
            // saving ends.
            thr.start();
            waitDialog.show(getWidth() / 2 - 20, getWidth() / 2 - 40, 20, 20, false);
        }
        else if (command==setMode) {
                Command ok = new Command("OK");
                Command cancel = new Command("Cancel") ;
                int lowestMode=Utilities.getLoneWorkerMinMode();
                int currentMode=LoneWorker.getInstance().getMode();
                // When the current mode is below the minimum, every mode from 0 is offered so the
                // current one stays selectable.
                if (currentMode<lowestMode)
                {
                    lowestMode=0;
                }
                // the last mode is left out of the selectable modes
                String[] modes=new String[LoneWorker.MODE_STRINGS.length-lowestMode-1];
                // For example, with five mode strings and lowestMode 1, modes holds entries 1 to
                // 3.
                System.arraycopy(LoneWorker.MODE_STRINGS,lowestMode,modes,0,modes.length);
                ComboBox mode=new ComboBox(modes);
                // Mode 4 gets no preselection; any other current mode is mapped to its combo
                // index, so mode 2 with lowestMode 1 selects index 1.
                if (currentMode!=4)
                {
                    mode.setSelectedIndex(currentMode-lowestMode);
                }

                Dialog d=new Dialog("Select Mode");
                d.addComponent(mode);
                d.addCommand(cancel);
                d.addCommand(ok);
                if (d.show(20,60,20,20,true)==ok)
                {
                    // The chosen index is shifted back by lowestMode to give the stored mode.
                    LoneWorker.getInstance().setMode(mode.getSelectedIndex()+lowestMode);
                    modeLabel.setText(MODE_TEXT+LoneWorker.MODE_STRINGS[LoneWorker.getInstance().getMode()]);
                    this.revalidate();
                }
        }
        else if (command==about) {
            // Name and version come from the application's MIDlet-Name and MIDlet-Version
            // properties.
            String aboutStr = LWSMidlet.instance.getAppProperty("MIDlet-Name") +
                    "\nVerson: " + LWSMidlet.instance.getAppProperty("MIDlet-Version") +
                    "\n \u00C2\u00A92009 Example Devices" +
                    "\nThis application is used to change settings of LoneWorker.";
            TextArea textArea = new TextArea(aboutStr, 5,5);
            textArea.setEditable(false);

            Command okCommand = new Command("OK");
            Dialog.show("About", textArea, new Command[] {okCommand});
        }

    }

    /**
     * Each cell is a new Label with the item's display title and a transparent background, so the
     * focus component's background shows through on the selected row.
     */
    public Component getListCellRendererComponent(List list, Object item, int index, boolean selected) {
        Label lab = new Label(((ListItem) item).getDisplayTitle());
        lab.getStyle().setBgTransparency(0);
        return lab;
    }

    public Component getListFocusComponent(List list) {
        Label l = new Label("");
        // White at transparency 200 highlights the selected row.
        l.getStyle().setBgColor(0xffffff);
        l.getStyle().setBgTransparency(200);
        return l;
    }
}
