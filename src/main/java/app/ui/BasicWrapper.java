package app.ui;

public class BasicWrapper extends Node2 {

	private static final long serialVersionUID = 2146314636913113935L;

	protected BasicWrapper(final String primaryLabel, final Mark position){
		this(null,null,primaryLabel,position);
	}

	protected BasicWrapper(final String secondaryLabel,
                           final Mark secondaryPosition,
                           final String primaryLabel,
                           final Mark primaryPosition){
		super(secondaryLabel,secondaryPosition,primaryLabel,primaryPosition);
	}

}
