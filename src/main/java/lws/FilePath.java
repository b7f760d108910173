/*
 * Mutable holder for a file path string, which toString returns unchanged.
 */
package lws;

public class FilePath {
	String path ;
	public FilePath(String path){
		this.path = new String(path);
	}
	public void setPath(String path){
		this.path = path;
	}
	public String toString(){
		return path;
	}
}
