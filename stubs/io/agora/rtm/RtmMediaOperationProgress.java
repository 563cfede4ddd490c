/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): the progress of a media
 * upload or download.
 */
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
