/*
 * Shows a browsable list of file system roots, folders and files on its own form, and reports the
 * URL of a chosen file to a PathSelecterListener before going back to the form that was current at
 * construction. show resets to the root list and installs one listener shared by all entry
 * buttons. Folder and up buttons reopen a directory inside invokeAndBlock while a loading
 * animation is shown, and file buttons end the browse. currDirName holds the current path, and
 * each redraw rebuilds the whole form.
 */
package lws;

import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.util.Resources;

import java.util.Vector;

public class FileBrowser {

    /**
     * The icons are blank mutable 16 by 16 images shared by all browsers.
     */
    private static Image fileIcon = Image.createImage(16, 16);

    private static final String UP_DIRECTORY = "..";
    /**
     * Pseudo-directory that stands for the list of file system roots rather than a real directory.
     */
    private static final String MEGA_ROOT = "/";
    private static final String SEP_STR = "/";
    private static final char SEP = '/';


    private static Image selectedFolderIcon = Image.createImage(16, 16);
    private static Image backIcon = Image.createImage(16, 16);
    private static Image folderIcon = Image.createImage(16, 16);
    private String selectedURL;
    private String currDirName;
    private Form browser;
    private ActionListener buttonListener;
    private String[] filter;
    private SquareAnimation squareAnimation;
    Form backScreen;
    PathSelecterListener selectionListener;
	public FileBrowser(PathSelecterListener caller){
		selectionListener=caller;
		// This form is captured at construction, so both Back and a file pick return to whatever
		// form was current then.
		backScreen=Display.getInstance().getCurrent();
        browser = new Form();
        browser.addCommand(new Command("Back") {
			public void actionPerformed(ActionEvent event) {
				Logger.log("BACK PRESSED");
				backScreen.show();
			}
		});
        try {
			Resources res = Resources.open("/fileBrowser.res");
			// The animation is shown while a directory is being opened.
			squareAnimation = new SquareAnimation(res.getImage("loading1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String title){
		browser.setTitle(title);
	}
    public void setFilter(String[] filter){
    	this.filter=filter;
    }
	protected void onFileButtonClick(String fileURL) {
		selectionListener.pathSelected(fileURL);
		backScreen.show();
		
	}
	public void show(){
        browser.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        // Each call to show starts again from the root list.
        currDirName = MEGA_ROOT;

        buttonListener = new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                        final String text = ((Button) ev.getSource()).getText();
                        
                        Logger.log("EVENT IS "+text);
                        if (!text.endsWith(SEP_STR) && !(text.endsWith(UP_DIRECTORY))) {
                            selectedURL = getSelectedDirName() + text;
                            onFileButtonClick(selectedURL);
                        } else {
                        	squareAnimation.show();
                        	
                            // invokeAndBlock runs openDir off the event thread and returns only
                            // once it has finished, so the next line reads the already updated
                            // currDirName.
                            Display.getInstance().invokeAndBlock(new Runnable() {

                            public void run() {
                            	Logger.log("Running");
                                openDir(text);

                            }
                        });
                            selectedURL = getSelectedDirName();
                            Logger.log("selectedURL=" + selectedURL);
                            squareAnimation.dispose();
                        }
            }
        };

        safeShowCurrDir();
	}
    private void safeShowCurrDir() {
        try {
            showCurrDir();
        } catch (SecurityException ex) {
            onSecurityException(ex);
        } 
    }

    private void showCurrDir() {
        // The form is refilled from scratch. At the root it gets one button per file system root;
        // otherwise it gets a label with the current path, a ".." button and then the directory's
        // entries, at most 100 of them.
        browser.removeAll();

        Vector filesAndDirs = null;
        FileAccessBase currDir = null;
        if (MEGA_ROOT.equals(currDirName)) {
            filesAndDirs = J2meFileAccess.listRoots();
            Logger.log("1Size of vector:"+filesAndDirs.size());
        } else {

            try {
                // If the directory cannot be opened, the wrapper holds no connection; listFiles
                // then catches the resulting error and returns an empty list, so the folder shows
                // no entries.
                currDir = FileFactory.openFileAccess("file://"+currDirName, true);
            } catch (Exception ex) {
            }
            
            try {
				filesAndDirs = currDir.listFiles();
				
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            Label lbl = new Label(currDirName);
            lbl.setIcon(selectedFolderIcon);
            browser.addComponent(lbl);
            lbl.getStyle().setBorder(null);
            lbl.getStyle().setPadding(0, 0, 0, 0);
            lbl.getStyle().setMargin(0, 0, 0, 0);
            
            Button b = new Button(UP_DIRECTORY,backIcon);
            b.getStyle().setBorder(null);
            b.getStyle().setPadding(0, 0, 0, 0);
            b.getStyle().setMargin(0, 0, 0, 0);
            b.addActionListener(buttonListener);
            browser.addComponent(b);
        }
        Logger.log("Size of vector:"+filesAndDirs.size());
        for (int fileNo = 0; fileNo < filesAndDirs.size() && fileNo < 100; fileNo++) {
            try {
                FileAccessBase aFile = 	(FileAccessBase) filesAndDirs.elementAt(fileNo);
 
                Logger.log("FileAccessBase "+aFile.getName());
                Logger.log("APath "+aFile.getAbsolutePath());
                
                Button b = null;
                //subfolder
                if (aFile.isDirectory()) {
                    b = new Button(parsePath(aFile.getAbsolutePath()),folderIcon);
                } else {
                	
                    //disply only the files with the extensions from 'filter'
                    if (filter != null) {
                        for (int i = 0; i < filter.length; i++) {
                            // The lowercased name is matched against the lowercased extensions. A
                            // match is shown as it is named, so the reported URL names that file.
                            if (aFile.getName().toLowerCase().endsWith(filter[i].toLowerCase())) {
                                b = new Button(aFile.getName(),fileIcon);
                                break;
                            }
                        }
                    //disply all the files if no 'filter' specified
                    } else {
                        b = new Button(aFile.getName(),fileIcon);
                    }
                }
                // A file that matches none of the filter extensions leaves b null and gets no
                // button.
                if (b != null) {
                    b.addActionListener(buttonListener);
                    b.getStyle().setBorder(null);
                    b.getStyle().setPadding(0, 0, 0, 0);
                    b.getStyle().setMargin(0, 0, 0, 0);
                    browser.addComponent(b);
                }
                // The entry's connection is closed once its name and type have been read, because
                // the button keeps only the text.
                aFile.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } 
        }

        // The connection of the directory being listed is closed after all its entries have been
        // read.
        if (currDir != null) {
            try {
                currDir.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        browser.show();
    }

    private String parsePath(String path){
    	if(!path.endsWith(SEP_STR))
            path =path + SEP_STR;
        return path.substring(path.lastIndexOf(SEP,path.length()-2) +1,
                          path.length());
    }

    private void openDir(String path) {
        if (path.equals(UP_DIRECTORY)) {
            // ".." cuts currDirName back to the slash before its last segment, so /C:/photos/
            // becomes /C:/. From /C:/ the slash found is at index 0, which gives "/", the root
            // list. Any other folder name already ends in a slash and is simply appended.
            int start = currDirName.lastIndexOf(SEP, currDirName.length() - 2);
            if (start != -1) {
                currDirName = currDirName.substring(0, start + 1);
            } else {
                currDirName = MEGA_ROOT;
            }
        } else {
            currDirName = currDirName +path;
        }

        showCurrDir();
    }

    private void onSecurityException(Throwable t) {
        // When the file system denies access, the listing is replaced by a single message label.
        browser.removeAll();
        browser.addComponent(new Label("\u00c3\u00a8\u00c2\u00ae\u00c2\u00bf\u00c3\u00a9\u00e2\u20ac\u201d\u00c2\u00ae\u00c3\u00a6\u00e2\u20ac\u201c\u00e2\u20ac\u00a1\u00c3\u00a4\u00c2\u00bb\u00c2\u00b6\u00c3\u00a7\u00c2\u00b3\u00c2\u00bb\u00c3\u00a7\u00c2\u00bb\u00c5\u00b8\u00c3\u00a5\u00ef\u00bf\u00bd\u00e2\u20ac\u201d\u00c3\u00a9\u00e2\u201e\u00a2\u00ef\u00bf\u00bd"));
        browser.show();
    }

    public Style getSoftButtonStyle() {
        return browser.getSoftButtonStyle();        
    }
    
    public String getSelectedURL() {
        return selectedURL;
    }

    public String getSelectedDirName() {
        return "file://" + currDirName;
    }
    
}
