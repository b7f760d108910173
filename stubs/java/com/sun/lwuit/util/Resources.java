/*
 * Stand-in for LWUIT's Resources, part of a plain stand-in for the LWUIT renderer (see README). It
 * reads a resource file of the class path in the stand-in's own plain text format, one entry a line:
 *   image <name> <width> <height>   a blank placeholder image
 *   theme <name>                    starts a theme; the key=value lines after it are its entries
 * Blank lines and lines starting with # are skipped.
 */
package com.sun.lwuit.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.lwuit.Image;

public class Resources {

    private final Hashtable images = new Hashtable();
    private final Hashtable themes = new Hashtable();
    private final Vector themeNames = new Vector();

    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
        } finally {
            in.close();
        }
        Resources resources = new Resources();
        String[] lines = new String(bytes.toByteArray()).split("\r?\n");
        Hashtable theme = null;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            String[] words = line.split("\\s+");
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            } else if (words[0].equals("image") && words.length == 4) {
                resources.images.put(words[1], Image.createImage(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            } else if (words[0].equals("theme") && words.length == 2) {
                theme = new Hashtable();
                resources.themes.put(words[1], theme);
                resources.themeNames.addElement(words[1]);
            } else if (theme != null && line.indexOf('=') > 0) {
                theme.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            } else {
                throw new IOException(path + ": cannot read line " + (i + 1));
            }
        }
        return resources;
    }

    public Image getImage(String name) {
        return (Image) images.get(name);
    }

    public Hashtable getTheme(String name) {
        return (Hashtable) themes.get(name);
    }

    public String[] getThemeResourceNames() {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }
}
