// Plain stand-in for the device-id SDK the app uses (cn.shuzilm.core), which no registry serves:
// the callback that receives an id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
