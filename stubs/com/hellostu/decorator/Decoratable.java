package com.hellostu.decorator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the decorator tool's marker of an interface to decorate, which no registry serves. The
 * decorators (AudioPlayerDecorator) are already source, so the marker only documents.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Decoratable {
}
