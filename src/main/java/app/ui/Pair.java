/*
 * Holds two final values of independent types, read through Lombok-generated getters.
 */
package app.ui;

import lombok.Getter;

public final class Pair<T, K> {

  @Getter private final T first;
  @Getter private final K second;

  public Pair(T first, K second) {
    this.first = first;
    this.second = second;
  }

}
