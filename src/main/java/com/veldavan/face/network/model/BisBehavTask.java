package com.veldavan.face.network.model;

/** One behaviour step of the log; the app sends the list empty. */
public class BisBehavTask {
}
