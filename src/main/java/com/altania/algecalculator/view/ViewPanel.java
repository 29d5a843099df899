/*
 * The calculator keyboard. init inflates the key row, registers this view on every key and tab,
 * pre-adds numeric, letter and formula sub-panels to a FrameLayout, and selects the numeric tab.
 * Editing keys act on the ViewMath set through setMathInput. The equal key adds an InputPanel that
 * parses the expression, with the current slide text as an optional prefix, and then records the
 * expression in the shared App.historyStrings. selectTab hides the shown sub-panel and then reuses
 * a child of the right type or creates one. The camera tab also starts ActivityCamera for a
 * result, and analyzeImage uploads the chosen image.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import chen.xiaowu.pub.view.BaseLayout;
import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.algecalculator.ActivityAlgecalCulator;
import com.altania.algecalculator.ActivityCamera;
import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewPanel extends BaseLayout implements View.OnClickListener{
	FrameLayout subPanelContainer;
	/**
	 * The tab view currently marked selected; it is null only before the first selectTab.
	 */
	View selectedTab;
	/**
	 * The sub-panel now visible in subPanelContainer; selectTab hides it before showing the next
	 * one.
	 */
	View currentPanel;
	/**
	 * Set only when the camera tab is selected; until then analyzeImage does nothing.
	 */
	CameraPanelView cameraPanel;
	ViewPanelEditRecord editRecordPanel;
	/**
	 * Reset to null before each upload starts.
	 */
	String imagePath;
	
	public ViewPanel(Context context) {
		super(context);
	}

	public ViewPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	// Puts the expression first in the history, drops older copies of it and keeps at most 100 entries.
	private void recordHistory(String math){
		// An empty expression is not recorded, and the saved history is left as it was.
		if(math.compareTo("") != 0){
			App.historyStrings.add(0, math);

			// The search starts at index 1 so the entry just added at index 0 is kept.
			for(int i=1;i<App.historyStrings.size();++i){
				String item = App.historyStrings.get(i);
				if(item.compareTo(math) == 0){
					App.historyStrings.remove(i);
				}
			}

			// Entries are trimmed from the tail, so the oldest go first; for example, at 101
			// entries only the last one is removed.
			while(App.historyStrings.size() > 100){
				App.historyStrings.remove(App.historyStrings.size()-1);
			}
			App.saveHistory();
		}
	}
	ViewTextSlide slide;
	ViewMath mathInput;
	
	public void setSlide(ViewTextSlide slide){
		this.slide = slide;
	}
	
	public void setMathInput(ViewMath input){
		this.mathInput = input;
	}
	
	/**
	 * insertText, clearInput and deleteInput all do nothing until setMathInput has supplied a
	 * ViewMath whose editor exists.
	 */
	public void insertText(String str){
		if(mathInput != null && mathInput.getInput() != null)
			mathInput.getInput().insertText(str);
	}
	
	public void clearInput(){
		if(mathInput != null && mathInput.getInput() != null)
			mathInput.getInput().selectAllAndHide();
	}
	
	/**
	 * A null file shows a message on the camera panel instead of starting an upload.
	 */
	public void analyzeImage(String imgFile){
		if(cameraPanel != null){
			if(imgFile == null){
				cameraPanel.showMessage("没有选择任何图片!");
			} else {
				imagePath = null;
				// Each image gets a new task, which receives this panel and the file path.
				UploadImageTask task = new UploadImageTask(this, imgFile);
				task.execute();
			}		
		}
	}
	
	public void deleteInput(){
		if(mathInput != null && mathInput.getInput() != null)
			mathInput.getInput().refresh();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.panel_space:
			insertText(" ");
			break;
		case R.id.panel_enter:
			insertText("\n");
			break;
		case R.id.panel_delete:
			deleteInput();
			break;
		case R.id.panel_clear:
			clearInput();
			break;
		case R.id.panel_equal:{
			// Each press of the equal key adds a new full-size InputPanel as a child of this view.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			InputPanel panel = new InputPanel(context);
			panel.setLayoutParams(params);
			this.addView(panel);
			// With a slide, the prefix is its current text plus a colon, so a slide text of T
			// gives "T:" before the expression; without a slide the prefix is empty.
			String prefix = slide == null?"": slide.getCurrentText() +":";
			// One slide label is stripped together with its colon, so that choice sends the bare
			// expression.
			prefix = prefix.replace("自动判断:", "");
			String inputText = prefix + mathInput.getText();
			panel.parseExpression(inputText);
			// History stores only the editor text, without the slide prefix.
			recordHistory(mathInput.getText());
			break;
		}
		// Tab keys only switch sub-panels. The mic tab has no case in selectTab, so it marks the
		// tab selected and hides the current panel without showing another.
		case R.id.panel_mic:
		case R.id.panel_camera:
		case R.id.panel_editrecord:
		case R.id.panel_symbol:
		case R.id.panel_123:
		case R.id.panel_abc:
		case R.id.panel_greece:
		case R.id.panel_formula:
			selectTab(view);
			break;
		default:
			break;
		}
		
		}
	
	/**
	 * Pre-creates three hidden sub-panels that share one set of layout params, so that selectTab
	 * finds them as children instead of building them.
	 */
	private void addSubPanels(){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		NumericPanel numericPanel = new NumericPanel(context);
		numericPanel.setLayoutParams(params);
		numericPanel.setVisibility(View.INVISIBLE);
		numericPanel.setPanel(this);
		subPanelContainer.addView(numericPanel);
		
		AbcPanel abcPanel= new AbcPanel(context);
		abcPanel.setLayoutParams(params);
		abcPanel.setVisibility(View.INVISIBLE);
		abcPanel.setPanel(this);
		subPanelContainer.addView(abcPanel);
		
		
		ViewPanelFormula formulaPanel = new ViewPanelFormula(context);
		formulaPanel.setLayoutParams(params);
		formulaPanel.setVisibility(View.INVISIBLE);
		formulaPanel.setPanel(this);
		subPanelContainer.addView(formulaPanel);
	}
		

	
	@Override
	public void init() {
		ViewUtil.inflate(context, R.layout.view_panel, this);
		
		findViewById(R.id.panel_space).setOnClickListener(this);
		findViewById(R.id.panel_enter).setOnClickListener(this);
		findViewById(R.id.panel_delete).setOnClickListener(this);
		findViewById(R.id.panel_clear).setOnClickListener(this);
		findViewById(R.id.panel_equal).setOnClickListener(this);
		findViewById(R.id.panel_camera).setOnClickListener(this);
		findViewById(R.id.panel_mic).setOnClickListener(this);
		findViewById(R.id.panel_editrecord).setOnClickListener(this);
		findViewById(R.id.panel_symbol).setOnClickListener(this);
		findViewById(R.id.panel_formula).setOnClickListener(this);
		findViewById(R.id.panel_greece).setOnClickListener(this);
		findViewById(R.id.panel_abc).setOnClickListener(this);
		findViewById(R.id.panel_123).setOnClickListener(this);
		
		subPanelContainer = (FrameLayout)findViewById(R.id.add_sub_panel);
		addSubPanels();
		// Selecting the numeric tab shows the NumericPanel added just above, so the keyboard opens
		// on digits.
		selectTab(findViewById(R.id.panel_123));
	}
	
	public void selectTab(View tab){
	
		// The old tab's selected state is cleared first, so only one tab is marked at a time.
		if(selectedTab != null)
			selectedTab.setSelected(false);
		selectedTab = tab;
		selectedTab.setSelected(true);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
		// The previous sub-panel is hidden rather than removed, so later selections of its tab
		// find and reuse it.
		if(currentPanel != null){
			currentPanel.setVisibility(View.INVISIBLE);
		}
		
		switch (selectedTab.getId()) {
		case R.id.panel_camera:
			View panel = null;
			// A linear search over the container's children by type; the first match wins, and the
			// same search is repeated in every case below.
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof CameraPanelView){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			// A new panel is added in its default visible state; a panel that was found is made
			// visible again.
			if(panel == null){
				panel = new CameraPanelView(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;
			// Keeping the camera panel here is what lets analyzeImage report to it later.
			cameraPanel = (CameraPanelView) currentPanel;
			Intent intent = new Intent(context, ActivityCamera.class);
			((ActivityAlgecalCulator)context).startActivityForResult(intent, 1012);
			break;
		case R.id.panel_editrecord:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof ViewPanelEditRecord){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				// Unlike the other sub-panels, this one is not given this ViewPanel through
				// setPanel; it is kept in editRecordPanel instead.
				panel = new ViewPanelEditRecord(context);
				panel.setLayoutParams(params);
				subPanelContainer.addView(panel);
				editRecordPanel = (ViewPanelEditRecord)panel;
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;
			break;
		case R.id.panel_symbol:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof ViewPanelSymbol){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				panel = new ViewPanelSymbol(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;
			break;
		case R.id.panel_formula:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof ViewPanelFormula){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				panel = new ViewPanelFormula(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;
			break;
		case R.id.panel_greece:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof ViewPanelGreece){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				panel = new ViewPanelGreece(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;
			break;
		case R.id.panel_abc:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof AbcPanel){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				panel = new AbcPanel(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;			
			break;
		case R.id.panel_123:
			panel = null;
			for(int i=0;i<subPanelContainer.getChildCount();++i){
				View item = subPanelContainer.getChildAt(i);
				if(item instanceof NumericPanel){
					panel = subPanelContainer.getChildAt(i);
					break;
				}
			}
			if(panel == null){
				panel = new NumericPanel(context);
				panel.setLayoutParams(params);
				((ViewPanelBase)panel).setPanel(this);
				subPanelContainer.addView(panel);
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			currentPanel = panel;			
			break;
		default:
			break;
		}
	}
}
