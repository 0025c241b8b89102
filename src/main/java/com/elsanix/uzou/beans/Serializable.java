package com.elsanix.uzou.beans;

/**
 * Unrelated to java.io.Serializable, so it enables no Java serialization.
 */
public interface Serializable {
}
