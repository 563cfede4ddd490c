/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): the answer to one call.
 */
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
