package lws;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Wraps one FileConnection. Callers close it through close().
 */
class FileAccessBase {
	FileConnection fc;

	public FileAccessBase(FileConnection fc) {
		this.fc = fc;
	}

	public Vector listFiles() {
		Enumeration listFiles;
		FileConnection connection;
		Vector files = new Vector();
		try {
			Logger.log(fc.getURL() + "IName : " + fc.getName());
			// Names from list() are relative to this directory, and directory names end in '/'.
			listFiles = fc.list();
			String currentPath = this.fc.getPath() + this.fc.getName();
			while (listFiles.hasMoreElements()) {

				// Each entry opens its own connection. If an exception occurs, the entries opened
				// so far are returned.
				String dir = "file://" + currentPath
						+ listFiles.nextElement();
				Logger.log("URI : " + dir);

				connection = (FileConnection) Connector.open(dir);

				Logger.log("Name : " + this.fc.getName());
				files.addElement(new FileAccessBase(connection));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	boolean isDirectory() {
		return fc.isDirectory();
	}

	String getName() {
		return fc.getName();
	}

	String getAbsolutePath() {
		return "file://" + fc.getPath() + getName();
	}

	void close() throws IOException {
		fc.close();
	}
}
