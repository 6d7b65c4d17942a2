/*
 * Declares two ways to decorate: a name string, or an Appendable target.
 */
package app.ui;

public interface Decorator {

  String decorate(String name);

  Appendable decorate(Appendable builder);

}
