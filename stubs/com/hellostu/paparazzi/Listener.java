package com.hellostu.paparazzi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the paparazzi tool's marker of a listener interface, which no registry serves. The
 * tool's output, the *Listeners classes, is already source, so the marker only documents.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Listener {
}
