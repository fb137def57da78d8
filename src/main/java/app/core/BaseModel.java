package app.core;

import java.io.Serializable;

/**
 * Base type of the data objects the SDK's typed callbacks deliver.
 */
public abstract class BaseModel implements Serializable {
}
