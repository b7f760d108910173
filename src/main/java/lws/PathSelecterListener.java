/*
 * Callback whose single method receives a chosen path as a string.
 */
package lws;

interface PathSelecterListener {
    public void pathSelected(String path);
}
