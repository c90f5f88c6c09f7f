/*
 * Lets a model check itself and report a ValidationResult with a flag and a message.
 */
package com.dalvonor.smartpos.sdk.core.base.model;

public interface Validatable {

    ValidationResult validate();

}
