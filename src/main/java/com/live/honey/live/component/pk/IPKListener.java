package com.live.honey.live.component.pk;

/**
 * Told by the PK view when the PK countdown has run out.
 */
public interface IPKListener {
    void onPKFinish();
}
