/*
 * Reads and writes the app's settings files in a phone folder through FileConnection. Default
 * settings come from a definition file in which each line describes one setting: its group,
 * labels, type, value and visibility. createList turns those lines into a vector of ListItem
 * groups with typed sub-items. getUserSetting then lays saved "name=value" pairs over those
 * sub-items, and saveConfigSetting writes the current values back in the same form. Each public
 * step first fetches or hands off its file through the singleton from getInstance(), uses 200 for
 * success and 600 for a local read or write failure, and getUserSetting only has sub-items to
 * update once getDefaultSetting has filled the vector.
 */
package lws;

import com.britetia.loneworker.LoneWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Utilities {

    /**
     * Base URL of the settings folder; both paths below are built from it, while the singleton's
     * getDefinition, getConfiguration and setConfiguration calls receive only the bare file names.
     */
    public static final String SETTING_LOCATION = "file:///Phone/Settings/";
    
    public static final String USER_SETTING_FILENAME = "user.txt";
    public static final String DEFAULT_SETTING_FILENAME = "default.txt";
    
    public static final String DEFAULT_SETTING_PATH = Utilities.SETTING_LOCATION + Utilities.DEFAULT_SETTING_FILENAME;
    public static final String USER_SETTING_PATH = Utilities.SETTING_LOCATION + Utilities.USER_SETTING_FILENAME;
    
    /**
     * Key in the user file whose value getUserSetting parses into minMode.
     */
    public static final String MIN_MODE_TEXT = "LoneWorkerMinMode";
    /**
     * Set only by getUserSetting; it holds 0 until a user file with this key has been read.
     */
    private static int minMode;

    /**
     * One-character type codes read from the type field of a definition line; createList's pipe
     * arithmetic relies on each code being one character, and it treats any code other than 1, 3,
     * 4 and 5 as a string.
     */
    private static final String TYPE_INT = "1";
    private static final String TYPE_BOOLEAN = "3";
    private static final String TYPE_STRING = "2";
    private static final String TYPE_SELECTION = "4";
    private static final String TYPE_FILE = "5";
    
    private static final String SEPARATOR = "|";
    
   
    /**
     * Splits a stream into lines at each '\n', reading 128 bytes at a time until read returns -1.
     * A '\r' before the newline stays in the line, and text after the last '\n' is never added, so
     * the last line counts only if the file ends with a newline.
     */
    public static Vector readLines(InputStream inputStream) throws IOException {

        Vector lines = new Vector();
        
        byte[] buffer = new byte[128];
        
        StringBuffer sb = new StringBuffer();
        
        int totalByte;
        
        while (true) {
                            
            totalByte = inputStream.read(buffer, 0, buffer.length);
            
            if (totalByte == -1) {
                
                break;
                
            }
            
            // A short read leaves bytes from the previous read past totalByte, so only the first
            // totalByte bytes are copied before decoding.
            if (totalByte < buffer.length) {
                
                byte[] trimmedContent = new byte[totalByte];
                
                System.arraycopy(buffer, 0, trimmedContent, 0, totalByte);
                
                sb.append(new String(trimmedContent));
                
            } else {
            
                sb.append(new String(buffer));
                
            }
            
            // One chunk can hold several lines, so the inner loop keeps cutting at each '\n' and
            // carries the rest into a new buffer; for example "a=1\nb=2\nc" yields "a=1" and "b=2"
            // and leaves "c" waiting for the next read.
            int index = sb.toString().indexOf("\n");
            
            while (index >= 0) {
                
                String line = sb.toString().substring(0, index);
                
                Logger.log("Line is:" + line);
                
                lines.addElement(line);
                
                sb = new StringBuffer(sb.toString().substring(index + 1));
                
                index = sb.toString().indexOf("\n");
                
            }
            
        }
        
        return lines;
        
    }
    
    
    /**
     * Writes one "name=value" line per sub-item, in list order. A failed write gives 600;
     * otherwise the result comes from setConfiguration.
     */
    public static int saveConfigSetting(Vector detail) {
        
        FileConnection fc = null;
        
        OutputStream outputStream = null;
        
        try {
            
            fc = (FileConnection)Connector.open(Utilities.USER_SETTING_PATH, Connector.READ_WRITE);
            
            // Deleting and re-creating the file makes it hold only the lines written now, with
            // nothing left over from a longer earlier file.
            if (fc.exists()) {
                
                fc.delete();
                
            }
            
            fc.create();
            
            outputStream = fc.openOutputStream();
            
            // Each sub-item of each group becomes one line; for example a sub-item named "num"
            // holding Integer 5 gives "num=5\r\n", and loadUserSetting trims the '\r' when reading
            // it back.
            for (int i = 0; i < detail.size(); i++) {
                
                ListItem item = (ListItem)detail.elementAt(i);
                
                Vector subItems = item.getItems();
                
                for (int j = 0; j < subItems.size(); j++) {
                
                    ListItem.SubItem si = (ListItem.SubItem)subItems.elementAt(j);
                    
                    String key = si.getName();
                    
                    Object objectValue = si.getValue();
                    
                     StringBuffer sb = new StringBuffer(key);
                     
                     sb.append('=');
                     
                    sb.append(getValueString(objectValue));
                     
                     sb.append("\r\n");
                    
                    outputStream.write(sb.toString().getBytes());
                    
                }
                
            }
            
            outputStream.flush();
            
        }
        
        catch (Exception e) {
            
            e.printStackTrace();
            
            return 600;
            
        }
        
        finally {
            
            // If opening failed, these references can still be null; the resulting exceptions are
            // swallowed here just like close failures.
            try {
            
            outputStream.close();
            
            }
            
            catch (Exception e) {
                
            }
            
            try {
            
            fc.close();
            
            }
            
            catch (Exception e) {
                
            }
            
        }
        
        // Reached only when writing succeeded; the new file is then handed to setConfiguration and
        // its code is returned.
        return LoneWorker.getInstance().setConfiguration(Utilities.USER_SETTING_FILENAME);
        
    }
    
    /**
     * Prefixes the value with its type code; for example Integer 7 gives "1|7" and Boolean false
     * gives "3|0", while any other value is cast to String under code 2.
     */
    private static String getTypeValueString(Object value) {
        
        if (value instanceof Integer) {
            
            return TYPE_INT + SEPARATOR + ((Integer)value).intValue();
            
        } else if (value instanceof Boolean) {
            
            return TYPE_BOOLEAN + SEPARATOR + (((Boolean)value).booleanValue() ? "1" : "0");
            
        } else {
            
            return TYPE_STRING + SEPARATOR + (String)value;
            
        }
        
    }
    
    /**
     * Turns a sub-item value into the text saved after '=', which getUserSetting parses back by
     * the sub-item's current type. null gives an empty string, a ComboBoxItems gives its selected
     * index, and a plain String is trimmed.
     */
    private static String getValueString(Object objValue) {
        
        if (objValue == null) {
            
            return "";
            
        } else if (objValue instanceof Integer) {

            return objValue.toString();
                
            } else if (objValue instanceof Boolean) {
                
                return ((Boolean)objValue).booleanValue() ? "1" : "0";
                
            } else if (objValue instanceof ComboBoxItems) {
                
                return String.valueOf(((ComboBoxItems)objValue).getSelected());
                
            } else if (objValue instanceof FilePath) {
                
                return objValue.toString();
                
            } else {
                
                return ((String)objValue).trim();
            
            }
    }
    
    /**
     * Asks the singleton for the definition file and parses it into detailsVector only on 200; any
     * other code is returned unchanged, while getSetting itself gives 200 or 600.
     */
    public static int getDefaultSetting(Vector detailsVector) {

        int responseToGetDefinition = LoneWorker.getInstance().getDefinition(Utilities.DEFAULT_SETTING_FILENAME);
        
        if (responseToGetDefinition == 200) {
            
            return Utilities.getSetting(Utilities.DEFAULT_SETTING_PATH, detailsVector);
            
        }
        
        return responseToGetDefinition;
        
    }
    
    /**
     * Returns the value stored by the last getUserSetting call.
     */
    public static int getLoneWorkerMinMode() {
        
        return Utilities.minMode;
        
    }
    /**
     * Lays saved values from the user file over sub-items already in detailsVector. A non-200 code
     * from getConfiguration is returned as is, and a missing user file returns 200 with every
     * default kept.
     */
    public static int getUserSetting(Vector detailsVector) {
        
        int responseToGetConfiguration = LoneWorker.getInstance().getConfiguration(Utilities.USER_SETTING_FILENAME);
        
        if (responseToGetConfiguration == 200) {
            
            Hashtable userSettings = Utilities.loadUserSetting(Utilities.USER_SETTING_PATH);
            
            if (userSettings == null) {
                
                return 200;
                
            }
            
            try {
                
                // If the key is missing or not a number, parseInt throws, the catch below skips
                // the whole overlay, and the method still returns 200.
                Utilities.minMode = Integer.parseInt((String)userSettings.get(Utilities.MIN_MODE_TEXT));
                
                
                for (int i = 0; i < detailsVector.size(); i++) {
                
                    ListItem item = (ListItem)detailsVector.elementAt(i);

                    Vector subItems = item.getItems();

                    for (int j = 0; j < subItems.size(); j++) {

                        ListItem.SubItem si = (ListItem.SubItem)subItems.elementAt(j);

                        String valueString = (String)userSettings.get(si.getName());
                        
                        // A setting that the user file does not name keeps its default.
                        if (valueString == null) {
                            continue;
                        }
                        
                        Object tempObjectValue = si.getValue();
                        
                        // The new value is chosen by the type of the current one, so each sub-item
                        // keeps the type createList gave it; a String sub-item takes the raw text.
                        Object newObjectValue = valueString; 
                        
                        // In createList only an integer field whose default did not parse starts
                        // as null, so the saved text is tried as an Integer again and stays null
                        // if that fails.
                        if (tempObjectValue == null) {
                            
                            newObjectValue = null;
                            
                            try {
                                
                                newObjectValue = Integer.valueOf(valueString);
                                
                            }
                            
                            catch (Exception e) {}
                            
                        } else if (tempObjectValue instanceof Integer) {
                        
                            // Text that does not parse leaves the value null rather than keeping
                            // the old number.
                            newObjectValue = null;
                            
                            try {
                                
                                newObjectValue = Integer.valueOf(valueString);
                                
                            }
                            
                            catch (Exception e) {}
                            
                        } else if (tempObjectValue instanceof Boolean){
                        
                            // Only "1" means true, matching the encoding in getValueString.
                            boolean bValue = valueString.equals("1");
                            newObjectValue = new Boolean(bValue);

                        } else if (tempObjectValue instanceof ComboBoxItems) {
                            
                            // ComboBoxItems and FilePath objects are changed in place and set back
                            // as the same object; for a selection, text that is not a number
                            // throws and ends the whole overlay through the outer catch.
                            newObjectValue = si.getValue();
                            ((ComboBoxItems)newObjectValue).setSelected(Integer.parseInt(valueString));
                            
                        } else if (tempObjectValue instanceof FilePath) {
                            
                            newObjectValue = si.getValue();
                            Logger.log("valueString=" + valueString);
                            ((FilePath)newObjectValue).setPath(valueString);
                            
                        }
                        
                        si.setValue(newObjectValue);

                    }

                }
                
            }
                        
            catch (Exception e) {
                
                e.printStackTrace();
                
            }
            
            return 200;
            
            
        } 
        
        return responseToGetConfiguration;

    }
    
    /**
     * Reads "name=value" lines into a table of trimmed values. It returns null only when the file
     * does not exist, and after an exception it returns the entries read so far. The stream and
     * connection are closed in finally, and close errors are ignored.
     */
    private static Hashtable loadUserSetting(String path) {
        
        FileConnection fc = null;
        
        InputStream inputStream = null;
        
        Hashtable userSetting = new Hashtable();

        try {
            
            Logger.log("Path=" + path);
            
            fc = (FileConnection)Connector.open(path, Connector.READ_WRITE);
                        
            if(fc.exists()) {
                
                inputStream = fc.openInputStream();
            
                Vector lines = readLines(inputStream);

                for (int i = 0; i < lines.size(); i++) {

                    String line = (String)lines.elementAt(i);

                    // A line with no '=' gives -1 here and substring throws. The catch below then
                    // ends the loop, and only the entries read so far are returned. The value is
                    // trimmed, which drops the '\r' of a line ended by "\r\n".
                    int index = line.indexOf('=');

                    // The split happens at the first '=', so a value may itself contain '='; when
                    // a name appears twice, the later line replaces the earlier value.
                    userSetting.put(line.substring(0, index), line.substring(index + 1).trim());

                }

                return userSetting;
            
            } else {
                
                return null;
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        } finally {
            
            try {
                
                inputStream.close();
            
                
            } catch (Exception e) {
                
            }
            
            try {
            
            fc.close();
            
            
            }
            
            catch (Exception e) {
                
            }
            
        }
        return userSetting;
    }
    
    /**
     * Reads the definition file and adds its groups to detailsVector. Any exception, including a
     * missing file when the stream is opened, gives 600, and groups added before the failure stay
     * in the vector.
     */
    private static int getSetting(String path, Vector detailsVector) {
        
        FileConnection fc = null;
        
        InputStream inputStream = null;

        try {
            
            Logger.log("Path=" + path);
            
            fc = (FileConnection)Connector.open(path, Connector.READ_WRITE);
            
            inputStream = fc.openInputStream();
            
            Vector lines = readLines(inputStream);
            
            createList(lines, detailsVector);
            
            return 200;

        } catch (Exception e) {
            
            e.printStackTrace();
            
            return 600;
            
        } finally {
            
            try {
                
                inputStream.close();
            
                
            } catch (Exception e) {
                
            }
            
            try {
            
            fc.close();
            
            
            }
            
            catch (Exception e) {
                
            }
            
        }
        
        
    }
   
   
    /**
     * Parses definition lines shaped like main{Main label}.sub{Sub label}|type|value|flag,
     * skipping '#' comments and lines with no '{'. Traced on "Call{Call}.num{Number}|2|123|1": the
     * braces sit at 4, 9, 14 and 21 and the pipes at 22, 24 and 28, giving mainName "Call",
     * subName "num", label "Number", type "2" and value "123", and the flag '1' keeps the line
     * visible.
     */
    private static void createList(Vector lines, Vector detailsVector) {
        
        Logger.log("Total Line " + lines.size());
        
        
        
        // Load All the names
        Vector names = new Vector();
        
        // names grows in step with detailsVector: the position of a main name in names is used as
        // the index of its ListItem, which holds only when detailsVector is empty on entry.
        for (int i = 0; i < lines.size(); i++) {
        
            String line = (String)lines.elementAt(i); 
            
            if (line.trim().startsWith("#")) {
                
                continue;
                
            }
            
            
            if (line.indexOf('{') == -1) {
                
                continue;
                
            }
            int startMainName = line.indexOf('{');
            int endMainName = line.indexOf('}');
                
            int startSubName = line.indexOf('{', endMainName);
            int endSubName = line.indexOf('}', startSubName);
            
            // The '.' is searched after the first '}', so a '.' in the main name or its label does
            // not cut the sub name.
            int pointIndex = line.indexOf('.', endMainName);
            
            int firstPipeIndex = line.indexOf('|', endSubName);
            
            // The type is a single character, so the second pipe follows it directly
            int secondPipeIndex = firstPipeIndex + 2;
            
            // Searching from secondPipeIndex + 1 still finds the third pipe when the value is
            // empty, as in "|1||1".
            int thirdPipeIndex = line.indexOf('|', secondPipeIndex + 1);
                                    
            // A '0' right after the third pipe hides the line: it is skipped entirely and creates
            // no group.
            boolean hidden = line.charAt(thirdPipeIndex + 1) == '0';
            
            
            if (!hidden) {
                
                
                String mainName = line.substring(0, startMainName);

                String subName = line.substring(pointIndex + 1, startSubName);

                String subNameLabel = line.substring(startSubName + 1, endSubName);                                

                String type = line.substring(firstPipeIndex + 1, secondPipeIndex);

                String value = line.substring(secondPipeIndex + 1, thirdPipeIndex);
                
                // A main name seen before reuses its ListItem, so one group's sub-items may be
                // spread across the file; the group label comes from the first visible line only.
                int index = names.indexOf(mainName);
                
                ListItem listItem = null;
                
                if (index == -1) {
                    
                    names.addElement(mainName);
                    
                    Logger.log("ADDING:" + subName + "     " + mainName);
                    
                    String mainNameLabel = line.substring(startMainName + 1, endMainName);                                
                    
                    listItem = new ListItem(mainName, mainNameLabel);
                    detailsVector.addElement(listItem);
                    
                    
                } else {
                    
                    listItem = (ListItem)detailsVector.elementAt(index);
                    
                    Logger.log("ADDING:" + subName);
                    
                }
                
                
                // An integer value that does not parse is stored as null.
                if (type.equals(TYPE_INT)) {
                    
                    Integer integerValue = null;
                    
                    try {
                        
                        integerValue = Integer.valueOf(value);
                        
                    } catch (Exception e) {
                        
                       
                        
                    }
                    
                    listItem.addItem(subName, subNameLabel, integerValue);
                    
                } else if (type.equals(TYPE_BOOLEAN)) {
                    
                    boolean booleanValue = value.equals("1");
                    
                    listItem.addItem(subName, subNameLabel, new Boolean(booleanValue));

                } // Selection
                else if (type.equals(TYPE_SELECTION)) {
                    
                    // The options text starts four characters after the third pipe, past the flag
                    // and the two characters after it, and ends before the line's last two
                    // characters; with the third pipe at 28 in a 40-character line, it is
                    // characters 32 to 37.
                    String comboBoxValues = line.substring(thirdPipeIndex + 4, line.length() - 2);
                    
                    Logger.log("Adding: " + comboBoxValues);
                    
                    // Here the value is the selected index and must be a number; otherwise
                    // parseInt throws and getSetting returns 600.
                    ComboBoxItems cbi = new ComboBoxItems(Integer.parseInt(value), comboBoxValues);

                    listItem.addItem(subName, subNameLabel, cbi);
                    
                } 
                
                // File Path
                else if (type.equals(TYPE_FILE)) {
                
                    Logger.log("Type 5 detected" + value);
                    
                    listItem.addItem(subName, subNameLabel, new FilePath(value));
                } 
                
                else {
                    
                    // Type 2 and any unknown code keep the raw value text as a String.
                    listItem.addItem(subName, subNameLabel, value);
                    
                }
            
            }
                        
        }
        
    }
}
