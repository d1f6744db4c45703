/*
 * Adds a setter taking a PathPoint route to the InitCallback contract.
 */
package app.control;

import app.animation3.PathPoint;

public interface SourceSetter extends InitCallback {
    void setSource(PathPoint route);
}
