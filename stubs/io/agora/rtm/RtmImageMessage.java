/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): an image message from a peer.
 */
package io.agora.rtm;

public abstract class RtmImageMessage extends RtmMessage {
}
