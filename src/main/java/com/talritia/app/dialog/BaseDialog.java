/*
 * A fixed-layout dialog. The constructor inflates R.layout.basedialog, keeps its message text and
 * three icon views, and installs the view through super.setContentView. Callers then fill the
 * dialog through the setters, giving each icon an image and a click listener. The dialog attaches
 * no listeners of its own.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.Logger;

public final class BaseDialog extends Dialog {	
	private final String logTag = getClass().getSimpleName();
	private ImageView leftIcon;
	private ImageView centerIcon;
	private ImageView rightIcon;
	private TextView titleView;
	private TextView messageText;
	public BaseDialog(Context context){
		super(context, R.style.CustomDialog);
		Logger.debug(logTag, "BaseDialog context------------------:"+context.getClass().getSimpleName());
		View v=LayoutInflater.from(getContext()).inflate(R.layout.basedialog, null);
		messageText=(TextView)v.findViewById(R.id.message);
		centerIcon=(ImageView)v.findViewById(R.id.neutralImagev);
		leftIcon=(ImageView)v.findViewById(R.id.positiveImagev);
		rightIcon=(ImageView)v.findViewById(R.id.negativeImagev);
		super.setContentView(v);
	}
	/**
	 * Left empty so that a later setContentView call leaves the constructor's layout in place,
	 * together with the views the setters use.
	 */
	@Override
	public final void setContentView(View view) {
		
	}
	public final void setMessage(CharSequence c){
		messageText.setText(c);
	}
	public final void setLeftIcon(int id){
		leftIcon.setImageResource(id);
	}
	public final void setLeftIconListener(View.OnClickListener listener){
		leftIcon.setOnClickListener(listener);
	}
	
	/**
	 * Only the right icon's setter also sets VISIBLE, so the right icon shows once an image is
	 * given to it.
	 */
	public final void setRightIcon(int id){
		rightIcon.setImageResource(id);
		rightIcon.setVisibility(View.VISIBLE);
	}
	public final void setRightIconListener(View.OnClickListener listener){
		rightIcon.setOnClickListener(listener);
	}
	public final void setCenterIcon(int id){
		centerIcon.setImageResource(id);
	}
	public final void setCenterIconListener(View.OnClickListener listener){
		centerIcon.setOnClickListener(listener);
	}
	@Override
	public final void setTitle(CharSequence title) {
		super.setTitle(title);
		
	}
	/**
	 * Resolves the resource id to text and routes it through setTitle(CharSequence).
	 */
	@Override
	public final void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}
}
