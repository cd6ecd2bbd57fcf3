/*
 * Gives the boot-complete event a fixed identifier string, returned by both getName and toString.
 */
package com.melrolia.player.constants;

public class Events {

  public static class OnBootCompleteEvent {

    private String name = "com.melrolia.player.events.OnBootCompleteEvent";

    public String getName() {
      return this.name;
    }

    @Override
    public String toString(){
      return this.name;
    }
  }
}
