package provider;

import inject.InstanceProvider;

/**
 * A provider of instances of {@code T}.
 *
 * @param <T> the provided type.
 */
public interface Provider<T> extends InstanceProvider<T> {
}
