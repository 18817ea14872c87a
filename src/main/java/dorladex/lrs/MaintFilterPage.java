package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.Tree;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
 *   A GUI class that does maintenance on filters.
 *
 */
 
public final class MaintFilterPage extends GBGridPage {

	//  Used to tell difference between actual user event vs. program event.
	boolean			treeUpdate = false;

	Hashtable		addHash;	// Unused
	Hashtable		newHash;	// Contans new (clean) filters, simple FilterObjs
	Hashtable		delHash;	// Set of filters to delete, simple FilterObjs
	Hashtable		editHash;	// Set of modified filters, simple FilterObjs
	Hashtable		filterInfoHash;
	// Set of all modified filters, new and modified, simple FilterObjs
	Hashtable		editedHash;
	
	JMSHashtable	filterData;

	// Images.
	Image			filterOpenImage;
	Image			filterClosedImage;
	Image			ruleOpenImage;
	Image			ruleClosedImage;
	
	Button			newFilterButton;
	Button			newRuleButton;
	Button			editRuleButton;
	Button			deleteButton;
	Button			upButton;
	Button			dnButton;

	// Builds the delete filter prompt
	private String DeleteFilterPrompt(String filtName) {
		return "You are about to delete the entire filter '" + filtName + "'.\nAre you sure you want to do this?";
	}

	// Builds the prompt for deleting the last rule, which deletes the filter too
	private String DeleteLastRulePrompt(String filtName) {
		return "By deleteing this rule, you will delete the filter '" + filtName + "'.\n" +
			   "Are you sure you want to do this?";
	}


	// Builds the prompt for deleting a single rule.
	private String DeleteRulePrompt(String ruleName) {
		return "Are you sure you want to delete rule " + ruleName + "?";
	}


    Panel			centerPanel;

    Panel			northPanel;

    Panel			eastPanel;

    Panel			southPanel;

    Tree theTree;

	public MaintFilterPage() {
		super();
	}


	/**
	 * Inserts a filter row at the top level of the tree.
	 * @param filterName Filter name.
	 * @param filterImage Image to display.
	 * @param row Row to insert at, or -1 to append.
	 */
	public FilterObject addFilterRow(String filterName, Image filterImage, int row) {
		int			rowc;
		FilterObject	fo;

		theTree.addRow(
			0,		true,
			false,		row,
			ruleOpenImage,	null
		);
		// An appended row is the last one, so its index is count - 1.
		if (row == -1) rowc = theTree.countRows() - 1;
		else rowc = row;

		theTree.setStrings(rowc, filterName);
		theTree.setCellImage(rowc, 0, filterClosedImage);
		fo = new FilterObject(script);
		theTree.setRowUserObject(rowc, (Object) fo);
		
		// A null hash means no rules have been loaded or added yet.
		fo.hash = null;
		fo.row = rowc;
		fo.name = filterName;
		return fo;
	}


	public JMSHashtable buildBaseRuleHash() {
		JMSHashtable rv = new JMSHashtable(1);
		rv.put("rule", new JMSHashtable(16));
		return rv;
	}


	/**
	 * Invokve the FilterObject rebuild of the rules at this filter.
	 * @param fo Filter object to build under
	 * @param tree Tree to use for the build.
	 * @param selectedRow Row to insert rules at.
	 */
	 private void buildRows(FilterObject fo, Tree tree, int selectedRow) {
	 	// While treeUpdate is set, handleUserAction ignores event 5001. This keeps rows inserted
	 	// by the rebuild from toggling expansion.
	 	treeUpdate = true;
	 	fo.buildRows(this, tree, selectedRow);
	 	treeUpdate = false;
	}


	public void buttonClicked(Object target, String name) {

		Integer	iref = null;
		int		selectedFilterRow, selectedRuleNumber;
		int		selectedFilterNumber, baseLevel = -1;
		FilterObject fo;
		int		selectedRow = theTree.getSelectedRow();
		String	selectedFilterName;

		// Handle tree traversal for the various cases of selection.
		// Row level-dependent stuff.
		if (selectedRow >= 0) {
			baseLevel = theTree.getRowLevel(selectedRow);
			// A level 2 row is a detail line under a rule, so the rule and filter are two parents
			// up. Rule numbers are one-based: the third rule has level order 2 and becomes rule 3.
			if (baseLevel == 2) {
				int selectedRuleRow  = theTree.findParentRow(selectedRow);
				selectedFilterRow  = theTree.findParentRow(selectedRuleRow);
				selectedFilterNumber = theTree.findLevelOrder(selectedFilterRow);
				selectedRuleNumber = theTree.findLevelOrder(selectedRuleRow) + 1;
			} else if (baseLevel == 1) {
				int selectedRuleRow  = selectedRow;
				selectedFilterRow  = theTree.findParentRow(selectedRow);
				selectedFilterNumber = theTree.findLevelOrder(selectedFilterRow);
				selectedRuleNumber = theTree.findLevelOrder(selectedRuleRow) + 1;
			} else {
				// With a filter row selected the rule number stays -1, which makes a new rule go
				// at the end.
				int selectedRuleRow  = -1;
				selectedFilterRow  = selectedRow;
				selectedFilterNumber = theTree.findLevelOrder(selectedFilterRow);
				selectedRuleNumber = -1;
			}
			// Only filter rows carry a FilterObject. handleRowImageUpdate relies on this to tell
			// rule rows apart.
			fo = (FilterObject) theTree.getRowUserObject(selectedFilterRow);
			selectedFilterName = theTree.getRowLabel(selectedFilterRow);
			
		} else {
			int selectedRuleRow  = -1;
			selectedFilterRow  = -1;
			selectedFilterNumber = -1;
			selectedRuleNumber = -1;
			fo = null;
			selectedFilterName = null;
		}


		// EDIT RULE
		if (editRuleButton == target) {
			// Editing needs a rule. The rule number is -1 when a filter is selected or nothing is
			// selected.
			if (selectedRuleNumber <= 0) {
				Debug.report("Logic Err: FilterRuleEditDialog editRuleButton");
				return;
			}

			FilterRuleEditDialog dialog = new FilterRuleEditDialog(
				script,
				(JMSHashtable) fo.hash.get(String.valueOf(selectedRuleNumber)),
				null,
				(String) fo.hash.findInHash(selectedRuleNumber + ".allowdeny")
			);
			dialog.setVisible(true);
			if (dialog.valid) {
				fo.hash.putToHash(String.valueOf(selectedRuleNumber), dialog.getRuleHash());
				buildRows(fo, theTree, selectedFilterRow);
				editedHash.put(selectedFilterName, fo);

			}

		// DELETE
		} else if (deleteButton == target) {

			switch (baseLevel) {
				case -1:
					break;

				// Delete entire filter and any children
				case 0:
					if (ButtonDialog.YesNoDialog(
						script.getScriptWindow(),
						"Delete Filter",
						DeleteFilterPrompt(fo.name),
						false
						).equalsIgnoreCase("YES"))
					{
						deleteFilter(fo, selectedFilterRow);
						editedHash.remove(selectedFilterName);
					}
					
					break;
					
				// Delete the rule only
				case 1:
					int currentNumRows = theTree.countImmediateChildren(selectedFilterRow);
					
					String deletePrompt = (
						(currentNumRows == 1)?
							 DeleteLastRulePrompt(fo.name) : DeleteRulePrompt(String.valueOf(selectedRuleNumber))
					 );
					
					if (ButtonDialog.YesNoDialog(
						script.getScriptWindow(),
						"Delete Rule",
						deletePrompt,
						false
						).equalsIgnoreCase("YES"))
					{
						this.treeUpdate = true;
						// Removing the only rule deletes the whole filter rather than leaving it
						// empty, as the prompt warns.
						if (currentNumRows <= 1) {
							deleteFilter(fo, selectedFilterRow);
							editedHash.remove(selectedFilterName);
						} else {
							// The rules are renumbered before the rows are rebuilt from the hash.
							removeAndSlide(fo, selectedRuleNumber);
							buildRows(fo, theTree, selectedFilterRow);
							editedHash.put(selectedFilterName, fo);
						}
						this.treeUpdate = false;
					}
					
					break;
					
				default:
					break;
			}
			
		// NEW RULE
		} else if (newRuleButton == target) {

			JMSHashtable resultHash = null;
			Vector ruleInfo = getNewRuleInfo();
			
			if (ruleInfo == null) return;
			String proto = (String) ruleInfo.elementAt(0);
			String allowdeny = (String) ruleInfo.elementAt(1);

			// IP/IPX/ANY rules are filled in immediately.  No recourse...
			if (
					proto.equals("Any")
				 || proto.equals("IP Only")
				 || proto.equals("IPX Only")
			) {

				resultHash = FilterRuleEditDialog.buildBlankHash();
				resultHash.put("iponly", proto.equals("IP Only")? "Enabled" : "Disabled");
				resultHash.put("ipxonly", proto.equals("IPX Only")? "Enabled" : "Disabled");
				resultHash.put("any", proto.equals("Any")? "Enabled" : "Disabled");
				resultHash.put("allowdeny", allowdeny);

				// insertAndSlide reads hash.size(), so the hash must exist before the insert.
				if (fo.hash == null) fo.hash = ((fo.state & FilterObject.FROM_SERVER) != 0)? fetchAllRules(fo.name) : new JMSHashtable(16);

			// TCP/UDP type rule requires editing
			} else {
				FilterRuleEditDialog dialog = new FilterRuleEditDialog(
					script, null, proto, allowdeny
				);

				dialog.setVisible(true);


				if (dialog.valid) {
					if (fo.hash == null) fo.hash = ((fo.state & FilterObject.FROM_SERVER) != 0)? fetchAllRules(fo.name) : new JMSHashtable(16);
					resultHash = dialog.getRuleHash();
				}
			}
			// Only here if "Cancel" button wasn't hit.

			if (resultHash != null) {
				// With a rule selected, the new rule takes its number and pushes it and the rules
				// after it down by one. With a filter selected (-1), the new rule is appended.
				int slot = insertAndSlide(fo, selectedRuleNumber);
				fo.hash.put(String.valueOf(slot), resultHash);
				
				buildRows(fo, theTree, selectedFilterRow);
				
				// New filters are written from newHash, so only existing filters are recorded as
				// edited.
				if (newHash.get(selectedFilterName) == null) editedHash.put(selectedFilterName, fo);
			}

		// NEW FILTER
		} else if (newFilterButton == target) {
			String filterName = null;
			filterName = getNewFilterName();
			if (filterName != null) {
				
				// Filter names are kept in upper case.
				filterName = filterName.toUpperCase();

				fo = addFilterRow(filterName, filterClosedImage, -1);

				// Recreating a filter deleted in this session brings back its old rules and state
				// and tracks it as an existing filter again, so it is no longer marked for
				// deletion.
				if (delHash.get(filterName) != null) {
					FilterObject oldfo = (FilterObject) delHash.remove(filterName);
					fo.hash = oldfo.hash;
					fo.state = oldfo.state;
					editHash.put(filterName, fo);
				} else {
					newHash.put(fo.name, fo);
				}
				
				theTree.setRowUserObject(fo.row, fo);

				buildRows(fo, theTree, fo.row);
			}

		// UP ARROW
		} else if (upButton == target) {
			Vector v = theTree.enumImmediateRowChildren(selectedFilterRow);
			String pvalue = null;
			
			// The children are row numbers as strings, in display order. pvalue trails one entry
			// behind, so it holds the previous sibling's row. Up is only enabled when the rule is
			// not first, so pvalue is set by the time a match is found.
			for (int i = 0; i < v.size(); ++i) {
				String value = (String) v.elementAt(i);
				if (value.equals(String.valueOf(selectedRow))) {
					// Level order is zero-based, so pnum + 1 is the one-based number of the rule
					// above.
					int pnum = theTree.findLevelOrder(Integer.parseInt(pvalue));

					swapRules(fo, selectedRuleNumber, pnum + 1);
					buildRows(fo, theTree, selectedFilterRow);
					editedHash.put(selectedFilterName, fo);
					break;
				}
				pvalue = value;
			}
			
		// DN ARROW
		} else if (dnButton == target) {
		
			Vector v = theTree.enumImmediateRowChildren(selectedFilterRow);

			String pvalue = null;
			
			// Once the selected row is seen, the next sibling is the rule to swap with.
			for (int i = 0; i < v.size(); ++i) {
				String value = (String) v.elementAt(i);
				if (value.equals(String.valueOf(selectedRow))) {
					pvalue = value;
				} else if (pvalue != null) {
					int pnum = theTree.findLevelOrder(Integer.parseInt(value));
						
					swapRules(fo, selectedRuleNumber, pnum + 1);
					buildRows(fo, theTree, selectedFilterRow);
					editedHash.put(selectedFilterName, fo);
					break;
				}
			}
		}
			
		
		
		// The selection is read again because a delete or rebuild may have cleared it.
		selectedRow = theTree.getSelectedRow();


		// With nothing selected, disable the selection-dependent buttons.
		if (selectedRow < 0) {
			newRuleButton.setEnabled(false);
			editRuleButton.setEnabled(false);
			deleteButton.setEnabled(false);
			upButton.setEnabled(false);
			dnButton.setEnabled(false);
		}
	}

	/**
	 * A filter that exists on the server moves to delHash so that generateConfiguration marks it
	 * for deletion. A filter created in this session only leaves newHash, since the server never
	 * had it.
	 */
	private void deleteFilter(FilterObject fo, int selectedFilterRow) {
		if (editHash.get(fo.name) != null) {
			delHash.put(fo.name, editHash.get(fo.name));
			editHash.remove(fo.name);
		} else {
			newHash.remove(fo.name);
		}
		// This deletes the filter row together with all of its descendants, hence the + 1.
		theTree.deleteRows(selectedFilterRow, theTree.countRowChildren(selectedFilterRow) + 1);
	}

	
	private JMSHashtable fetchAllRules(String filterName) {
		// The rules sit under the "rule" child of the filter entry, the same layout as
		// buildBaseRuleHash.
		JMSHashtable rv = (JMSHashtable) server.get("filter." + filterName);
		return (JMSHashtable) rv.get("rule");
	}


	/**
	 * Writes the pending filter deletions, new filters and edited filters
	 * to the server.
	 */
	public void generateConfiguration() {
		String key;
		FilterObject ref = null;
		JMSHashtable hash = new JMSHashtable(16);
		Enumeration kids;

		// Now handle the delHash
		kids = delHash.keys();
		while (kids.hasMoreElements()) {
			key = (String) kids.nextElement();
			// Deletions are issued before any writes.
			server.markForDelete("filter." + key);
		}

		// Now handle the newHash references
		kids = newHash.keys();
		while (kids.hasMoreElements()) {
			key = (String) kids.nextElement();
			ref = (FilterObject) newHash.get(key);
			// A new filter with no rules is not written at all.
			if (ref.hash != null && ! ref.hash.blank()) {
				server.set("filter." + key + ".rule", ref.hash);
			}
		}

		// Now handle the filter edit hash
		kids = editedHash.keys();
		while (kids.hasMoreElements()) {
			key = (String) kids.nextElement();
			ref = (FilterObject) editHash.get(key);
			
			// New filters are not in editHash; they are written above.
			if (ref != null && ref.hash != null && ! ref.hash.blank()) {
				// The old rule children are cleared first, so rule numbers dropped by deletes do
				// not stay on the server.
				server.deleteAllChildren("filter." + key + ".rule");
				server.set("filter." + key + ".rule", ref.hash);
			}
			
		}
	}
	

	public String getDisplayName() {
		return "Filter List Edit";
	}


	/**
	 * Pops up a dialog that prompts for a filter name and returns the name,
	 * or null if a null was entered.  This is a sprecial case of a text field
	 * query, and EntryDialog is used here.
	 * @return The filter name if one is entered and ok pressed; null otherwise.
	 */
	private String getNewFilterName() {

		String filterName = null;
		String[] prompts = new String[] {"Enter a name for the new <FilterDef|filter>:"};
		String[] errorNames = new String[] {"filter name"};
		TypeSpec[] typeSpecs = new TypeSpec[1];
		typeSpecs[0] = server.getTypeSpec("filter");
		EntryDialog dilg = null;
		boolean validFilter = false;
		Vector v = null;

		while (! validFilter) {
			Debug.report("PRESHOW 0");

			dilg = new EntryDialog(
				script,
				window,
				"New Filter",
				null,
				prompts,
				typeSpecs,
				errorNames
			);

			
			dilg.pack();

			Debug.report("PRESHOW 1 " + dilg);
			dilg.setVisible(true);

			Debug.report("POSTSHOW " + dilg);

			v = dilg.responseVector;
			Debug.report("RSVP=[" + v + "]");


			// A null or empty response means the dialog was cancelled.
			if (v == null || v.size() == 0) {
				return null;
			}

			filterName =  (String) v.elementAt(0);
			dilg = null;
			// Names are compared upper-cased, matching how new filters are stored. delHash is not
			// checked, so a deleted name can be reused and is restored above.
			if (
				   editHash.get(filterName.toUpperCase()) != null
				 || newHash.get(filterName.toUpperCase()) != null
			) {
				Debug.report("BAD FILT " + filterName);
				ButtonDialog.Report(
					script.getScriptWindow(),
					"New Filter",
					"The filter name '" + filterName + "' is a already being used.\nPlease select another name."
				);
			} else {
				Debug.report("Good Filt " + filterName);
				validFilter = true;
			}
			Debug.report("VALIDFILT = " + validFilter);
		}
		Debug.report("Exiting with filt " + filterName);
		return filterName;
	}


	/**
	 * Displays the rule type dialog, picks up the returned response
	 * and the filter allow/deny byte.
	 * @return Vector containing the response and allow/deny as strings.  null on error.
	 */
	 private Vector getNewRuleInfo() {
	 	FilterRuleTypeDialog rid = new FilterRuleTypeDialog(script);
		rid.setVisible(true);
		Vector rv = rid.getTypeVector();
	 	return rv;
	 }


	/**
	 * Perform handling of tree updates for expanding a filter row.  When
	 * doLoad is set, the rules of a filter that have not been loaded yet
	 * are fetched from the server; otherwise the rows are built without
	 * loading anything.
	 *
	 * @param row Row number of the expanding filter.
	 * @param doLoad Operation type: perform expansion load processing.
	 */
	private void handleRowExpand(int row, boolean doLoad) {

		((Frame) script.getScriptWindow()).setCursor(Frame.WAIT_CURSOR);

		FilterObject fo = (FilterObject) theTree.getRowUserObject(row);
		if (fo != null) {
			fo.isExpanded = true;

			// setDefaults sets this bit for filters read from the server. Their rules are fetched
			// only on the first expansion, while hash is still null.
			if ((fo.state & FilterObject.FROM_SERVER) != 0) {
				if (fo.hash == null) {
				
					// During setDefaults doLoad is false, so hash stays null and the rules load on
					// the first real expansion.
					if (doLoad) fo.hash = fetchAllRules(fo.name);
					else fo.hash = null;
					buildRows(fo, theTree, row);
				}
			}
		}
		((Frame) script.getScriptWindow()).setCursor(Frame.DEFAULT_CURSOR);
	}


	private void handleRowImageUpdate(int row, boolean collapse) {

		FilterObject fo = (FilterObject) theTree.getRowUserObject(row);
		if (fo != null) {
			theTree.setCellImage(row, 0, (collapse)? filterClosedImage : filterOpenImage);
			fo.isExpanded = ! collapse;


			if (fo.isExpanded)
				handleRowExpand(row, true);

		} else {
			theTree.setCellImage(row, 0, (collapse)? ruleClosedImage : ruleOpenImage);
			int filterNum = theTree.findParentRow(row);

			int ruleNum = theTree.findLevelOrder(row) + 1;


			fo = (FilterObject) theTree.getRowUserObject(filterNum);
			if (! collapse)  {
				// A key with an empty value marks a rule number as expanded. Its presence is all
				// that matters.
				fo.expandCollapseHash.put(String.valueOf(ruleNum), "");
			} else {
				fo.expandCollapseHash.remove(String.valueOf(ruleNum));
			}
		}
	}


	/**
	 * This method handles the enabling and disabling of the two rule order buttons
	 * The parameters need to be the actual selected tree row.  If the selected row
	 * is not at level 1 (i.e. a rule) it will be ignored.
	 * @param row The selected row from the UI.
	 */
	private void handleUpDownEnableDisable(int row) {
		// Rows other than rules leave the buttons as they were.
		if (theTree.getRowLevel(row) == 1) {
			int flo = theTree.findLevelOrder(row) + 1;
			int imm = theTree.countImmediateChildren(theTree.findParentRow(row));
			// With 3 rules, rule 1 disables Up, rule 3 disables Down, and rule 2 enables both.
			upButton.setEnabled(flo != 1);
			dnButton.setEnabled(flo != imm);
		}
	}
	

	/**
	 * This method is responsible for examining the input stream, and
	 * determining what rows were touched, and handling them as the
	 * user initiates events on the interface to the maintenance panel.
	 */
	public void handleUserAction(Event e) {
		boolean expandable;
		boolean expanded;

		if (e.target != theTree) return;
		
		int row = theTree.getRowFromEvent(e);
		
		if (e.id == 5016) {
		
			deleteButton.setEnabled(true);

			// Only rule rows can be edited.
			if (theTree.getRowLevel(row) == 1) {
				editRuleButton.setEnabled(true);
			} else {
				editRuleButton.setEnabled(false);
			}
			newRuleButton.setEnabled(true);
			handleUpDownEnableDisable(row);

			if (theTree.getRowLevel(row) != 2) {
				deleteButton.setEnabled(true);
			}
			
		} else if (e.id == 5005) {
		
			deleteButton.setEnabled(false);
			upButton.setEnabled(false);
			dnButton.setEnabled(false);
			editRuleButton.setEnabled(false);
			newRuleButton.setEnabled(false);
			deleteButton.setEnabled(false);


		} else if (e.id == Tree.COLLAPSE_ROW) {
			handleRowImageUpdate(row, true);

		} else if (e.id == Tree.EXPAND_ROW) {
			handleRowImageUpdate(row, false);
		} else if (e.id == 5001) {

			if (this.treeUpdate) return;

			// see if they touched the label or image
			expandable = theTree.rowExpands(row);
			expanded =   theTree.rowExpanded(row);

			if (expandable) {
				handleUpDownEnableDisable(row);

				// Collapse
				if (expanded) {
					theTree.collapseRow(row, false);
					handleRowImageUpdate(row, true);
				// Expand
				} else {
					theTree.expandRow(row, false);
					handleRowImageUpdate(row, false);
				}
			}
		}
	}

	
	/**
	 * This method crawls through the filter rule hash and expands a hole for a new
	 * rule at position rulenum.  The rules are renumbered so that all rules are
	 * contiguously numbered starting at one.
	 * @param fo Filter object to find rule hash.
	 * @param rulenum The rule number, one based, to insert at.  If negative, new rule is placed at the end.
	 * @return The actual rulenumber of the inserted new rule.
	 */
	 private int insertAndSlide(FilterObject fo, int rulenum) {

		JMSHashtable hash = fo.hash;
		
		// Add to end
		if (rulenum < 0) {
			// A negative rulenum appends: with 3 rules the new rule goes in slot 4. The hash is
			// left untouched.
			return hash.size() + 1;
		}

		// So, we have to do the insert.  Crawl backwards down the list, sliding
		// the rules upwards, and dup'ing the bottom.
		int i;
		// Rule keys must run 1..size with no gaps. Walking from the top down keeps any rule from
		// being overwritten before it is copied. For example, with rules 1..3 and rulenum 2, key 4
		// gets rule 3 and key 3 gets rule 2, and then key 2 is freed for the caller to fill.
		for (i = hash.size(); i >= rulenum; --i) {
			hash.put(String.valueOf(i + 1), hash.get(String.valueOf(i)));
			// Expanded markers are keyed by rule number, so they must move with their rules.
			// Otherwise the wrong rule would show as expanded after the rebuild.
			String expString = (String) fo.expandCollapseHash.get(String.valueOf(i));
			if (expString != null) {
				fo.expandCollapseHash.remove(String.valueOf(i));
				fo.expandCollapseHash.put(String.valueOf(i + 1), "");
			}
		}
		hash.remove(String.valueOf(rulenum));
		return rulenum;
	}


	public void layoutPage() {
		
		int			sugHeight = 10;
		int			det = GridBagConstraints.HORIZONTAL;
		
		this.setLayout(new BorderLayout());
		LinkLabel prompt = new LinkLabel(
			   "<FilterDef|Filters> are used at the packet level to determine whether a particular packet will be\n"
			 + "processed or forwarded by the " + script.getFamily() + ". They can be used on <SiteDef|sites> "
			 + "for input and/or output\nfiltering of data packets arriving from or going to remote sites.",
			5, 5, 0
		);

		
		this.theTree = new Tree();

		this.newFilterButton	= new Button("New Filter");
		this.newRuleButton		= new Button("New Rule");
		this.editRuleButton 	= new Button("Edit Rule");
		this.deleteButton	= new Button("Delete");
		this.upButton		= new Button("Move Up");
		this.dnButton 		= new Button("Move Down");

		upButton.setEnabled(false);
		dnButton.setEnabled(false);
		newRuleButton.setEnabled(false);
		editRuleButton.setEnabled(false);
		deleteButton.setEnabled(false);

		eastPanel = new Panel();
		GridBagLayout egb = new GridBagLayout();
		GridBagConstraints egbc = new GridBagConstraints();
		egbc.insets = new Insets(4, 2, 4, 2);
		eastPanel.setLayout(egb);
		setToGrid(eastPanel, egb, egbc, new Rectangle(0, 0, 1, 1), this.newFilterButton, sugHeight, det);
		setToGrid(eastPanel, egb, egbc, new Rectangle(0, 1, 1, 1), this.newRuleButton, sugHeight, det);
		setToGrid(eastPanel, egb, egbc, new Rectangle(0, 2, 1, 1), this.editRuleButton, sugHeight, det);
		setToGrid(eastPanel, egb, egbc, new Rectangle(0, 3, 1, 1), this.deleteButton, sugHeight, det);

		centerPanel = new Panel();
		centerPanel.add(theTree);

		southPanel = new Panel();
		southPanel.add(this.upButton);
		southPanel.add(this.dnButton);

		theTree.setVisibleRows(12);
		
		// A failed image load is only reported, and the rows are then drawn without those images.
		try {
			ruleOpenImage = Script.getImage("lrs", "RuleOpen");
			filterOpenImage = Script.getImage("lrs", "FilterOpen");
			ruleClosedImage = Script.getImage("lrs", "RuleClosed");
			filterClosedImage = Script.getImage("lrs", "FilterClosed");
		} catch (Exception e) {
			Debug.report("Error fetching image.");
		}

		this.add("North", prompt);
		this.add("Center", theTree);
		this.add("East", eastPanel);
		this.add("South", southPanel);

	}


	/**
	 * This method crawls through the filter rule hash and removes a rule.
	 * The removed rule gets replaced by the next rule in the list, and the
	 * last slot is removed.
	 * @param fo Filter object to find rule hash.
	 * @param startRuleNum The rule number, one based, to remove.
	 */
	 private void removeAndSlide(FilterObject fo, int startRuleNum) {

		JMSHashtable hash = fo.hash;
		int maxSize = hash.size();
		
		int i;

		for (i = startRuleNum; i < maxSize + 1; ++i) {
			if (i + 1 > maxSize) {
				hash.remove(String.valueOf(i));
				fo.expandCollapseHash.remove(String.valueOf(i));
			} else {
				hash.put(String.valueOf(i), hash.remove(String.valueOf(i + 1)));
				// The slot being filled takes the marker of the rule sliding into it. If that rule
				// was collapsed, the slot's old marker is dropped.
				if (fo.expandCollapseHash.get(String.valueOf(i + 1)) != null) {
					fo.expandCollapseHash.remove(String.valueOf(i + 1));
					fo.expandCollapseHash.put(String.valueOf(i), "");
				} else {
					fo.expandCollapseHash.remove(String.valueOf(i));
				}
			}
		}
	}
	

	/**
	 * This method is only responsible for setting up our instance 
	 * variables to have valid data at the time of other calls.
	 */
	public void setDefaults() {
		FilterObject fo;
		

		this.addHash = new Hashtable(11);
		this.newHash = new Hashtable(11);
		this.delHash = new Hashtable(11);
		this.editHash = new Hashtable(16);
		this.editedHash = new Hashtable(16);
		this.filterInfoHash = new Hashtable(32);
		// The tree is cleared so that calling setDefaults again does not duplicate the filter
		// rows.
		theTree.deleteRows(0, theTree.countRows());

		String filters[] = server.listChildren("filter");
		
		for (int i = 0; i < filters.length; ++i) {

			fo = addFilterRow(filters[i], this.filterClosedImage, -1);

			fo.state = FilterObject.FROM_SERVER;
			handleRowExpand(fo.row, false);		// Load nothing--just init
			fo.filtNum = i;

			// This table is keyed by each filter's position in the server listing.
			filterInfoHash.put(String.valueOf(i), fo);

			// Filters read from the server are tracked in editHash under their names as listed by
			// the server.
			editHash.put(filters[i], fo);
		}
	}


	/**
	 * This method swaps the two rule numbers from fromRule to toRule.
	 * @param fo Filter object to find rule hash.
	 * @param fromRule The rule number, one based, to swap with toRule.
	 * @param toRule The rule number, one based, to swap with fromRule.
	 */
	 private void swapRules(FilterObject fo, int fromRule, int toRule) {
		JMSHashtable t = (JMSHashtable) fo.hash.get(String.valueOf(fromRule));

		fo.hash.put(String.valueOf(fromRule), fo.hash.get(String.valueOf(toRule)));
		fo.hash.put(String.valueOf(toRule), t);
		String fromExp;
		String toExp;
		
		fromExp = (String) fo.expandCollapseHash.get(String.valueOf(fromRule));
		toExp = (String) fo.expandCollapseHash.get(String.valueOf(toRule));

		// When both rules or neither have a marker, the expanded state already matches after the
		// swap. Only a single marker has to move.
		if (fromExp == null || toExp == null) {

			if (fromExp != null) {
				fo.expandCollapseHash.remove(String.valueOf(fromRule));
				fo.expandCollapseHash.put(String.valueOf(toRule), "");
			} else if (toExp != null) {
				fo.expandCollapseHash.remove(String.valueOf(toRule));
				fo.expandCollapseHash.put(String.valueOf(fromRule), "");
			}
		}
	}


	public boolean validateInputs() {
		// Always approves.
		return true;
	}
}
