/*
 * Entry point: the first startApp initialises the LWUIT display, loads the theme and a loading
 * image from /lwtheme.res, then shows a new MainMenu; later calls skip that setup and just show a
 * fresh MainMenu.
 */
package lws;

import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import javax.microedition.midlet.MIDlet;

public class LWSMidlet extends MIDlet {

    boolean firstTime = true;
    /**
     * Set by the constructor; MainMenu reads it to exit the application and to fetch application
     * properties.
     */
    static LWSMidlet instance;
    Image loadingAnim;

    public LWSMidlet() {
        instance=this;
    }

    public void startApp() {
        if (firstTime) {
            Display.init(this);
            firstTime = false;
            try
            {
                Resources r = Resources.open("/lwtheme.res");
                loadingAnim = r.getImage("loading1");
                UIManager.getInstance().setThemeProps(r.getTheme(r.getThemeResourceNames()[0]));
                UIManager.getInstance().getLookAndFeel().setReverseSoftButtons(true);
            }
            catch(Exception e)
            {
                // A failed theme load is only printed; the menu is still shown and loadingAnim may
                // stay null.
                e.printStackTrace();
            }
            
            new MainMenu(this).show();
        } else {
            new MainMenu(this).show();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public Image getLoadingAnim() {
        return loadingAnim;
    }
}
