package imstate;

/**
 * Base for IM link state listeners that are written as anonymous subclasses.
 */
public abstract class ConnectStateListener implements ImStateListener {
}
