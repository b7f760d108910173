/*
 * Declares an empty public class with no fields or methods.
 */
package lws;

public class Texts {
}
