/*
 * Opens a file connection for a URL and wraps it; if opening fails, the wrapper holds no
 * connection instead of an exception being thrown.
 */
package lws;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

class FileFactory {
	static FileAccessBase openFileAccess(String currentDir, boolean dummy) {
		FileConnection fc = null;
		try {
			fc = (FileConnection) Connector.open(currentDir);
		} catch (Exception e) {
		}

		return new FileAccessBase(fc);
	}

}
