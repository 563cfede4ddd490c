/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): a message from a peer.
 */
package io.agora.rtm;

public abstract class RtmMessage {

    public abstract String getText();
}
