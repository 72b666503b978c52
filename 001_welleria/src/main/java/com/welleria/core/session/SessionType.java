/*
 * Enum with one constant per supported model framework.
 */
package com.welleria.core.session;

/**
 * Kind of model behind a session entry: a TensorFlow graph or a PyTorch model.
 */
public enum SessionType {
	TENSORFLOW, PYTORCH
}
