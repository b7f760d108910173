package lws;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

class J2meFileAccess {

	static Vector listRoots() {
		Vector roots = new Vector();
		final Enumeration rootFile;
		FileConnection fc;
		try {
			rootFile = FileSystemRegistry.listRoots();
			while (rootFile.hasMoreElements()) {

				fc = (FileConnection) Connector.open("file:///"
						+ rootFile.nextElement());
				roots.addElement(new FileAccessBase(fc));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return roots;
	}

}
