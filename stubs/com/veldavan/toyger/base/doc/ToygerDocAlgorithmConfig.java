// Stand-in for a class of the native face-algorithm library; the loading screen only checks it is present.
package com.veldavan.toyger.base.doc;

public class ToygerDocAlgorithmConfig {
}
