/*
 * A one-value enum; INIT is the only flow state declared.
 */
package facecore;

public enum FlowState {
    INIT
}
