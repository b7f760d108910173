/*
 * Lets an edit field hand back its current value for saving.
 */
package lws;

public interface HashtableSaveable {
	public Object getValue();
}
