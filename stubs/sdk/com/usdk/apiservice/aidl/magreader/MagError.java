// Stand-in for the Landi uSDK class com.usdk.apiservice.aidl.magreader.MagError (magnetic reader error
// codes). The app only extends it (com.welsatix.card.MagCardError); no code of it is read.
package com.usdk.apiservice.aidl.magreader;

public class MagError {
}
