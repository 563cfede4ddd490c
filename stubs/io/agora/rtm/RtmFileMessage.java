/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): a file message from a peer.
 */
package io.agora.rtm;

public abstract class RtmFileMessage extends RtmMessage {
}
