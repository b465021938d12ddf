/*
 * Represents one solver equation, read as variable = constant + the sum of coefficient times
 * variable, which is the form toString prints. Its terms are kept in an ArrayLinkedVariables that
 * shares the row's variable pool. The createRow methods fill a fresh row from a constraint, pivot
 * makes a chosen variable the defining one, and addRow and removeVariable substitute known
 * definitions or final values into the row. When substitution empties the term list, the row can
 * be marked finished and the LinearSystem's hasSimpleDefinition flag is raised.
 */
package app.layout.solver;

import androidx.compose.ui.text.input.s_2;
import androidx.constraintlayout.core.SolverVariable;

import java.util.ArrayList;

import app.account2.AccountManager2;

public class LinearRow {
    public float constant = 0.0f;
    public Variable variable = null;
    public final ArrayList extraVariables = new ArrayList();
    public final ArrayLinkedVariables variables;

    public LinearRow(AccountManager2 cache) {
        this.variables = new ArrayLinkedVariables(this, cache);
    }

    public Variable pickPivot(boolean[] candidates) {
        return pickPivotCandidate(candidates, null);
    }

    /**
     * A row counts as empty only with no defining variable, a zero constant and no terms.
     */
    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.variables.getSize() == 0;
    }

    /**
     * A nonzero fx becomes the constant as its absolute value, and a negative fx flips all three
     * coefficients. Example: fx = -3 gives constant 3 with first +1, max -1 and eq +1. fx = 0
     * leaves the constant as it was and uses the unflipped signs.
     */
    public final void createRowLowerThan(Variable first, Variable max, Variable eq, int fx) {
        boolean zero = false;
        if (fx != 0) {
            if (fx < 0) {
                fx *= -1;
                zero = true;
            }
            this.constant = fx;
        }
        if (zero) {
            this.variables.put(first, 1.0f);
            this.variables.put(max, -1.0f);
            this.variables.put(eq, 1.0f);
        } else {
            this.variables.put(first, -1.0f);
            this.variables.put(max, 1.0f);
            this.variables.put(eq, -1.0f);
        }
    }

    /**
     * Substitutes row's definition for row.variable here: its coefficient in this row scales every
     * term and the constant of row. Example: this row holds 2 x and row reads x = 4 + 1 y, so x is
     * dropped, 2 y is added and the constant grows by 8. Terms that sum to within 0.001 of zero
     * cancel through add.
     */
    public void addRow(LinearSystem linearSystem, LinearRow row, boolean optimize) {
        ArrayLinkedVariables variables = this.variables;
        float amount = variables.get(row.variable);
        variables.remove(row.variable, optimize);
        ArrayLinkedVariables rowVariables = row.variables;
        int size = rowVariables.getSize();
        for (int i = 0; i < size; i++) {
            Variable rowVariable = rowVariables.getVariable(i);
            variables.add(rowVariable, rowVariables.get(rowVariable) * amount, optimize);
        }
        float hintBounds = this.constant;
        this.constant = (row.constant * amount) + hintBounds;
        if (optimize) {
            row.variable.removeFromRow(this);
        }
        // A defining variable with no terms left means the row fixes that variable to the
        // constant, so the row is marked finished and the system is told.
        Variable var_size = this.variable;
        if (var_size != null && this.variables.getSize() == 0) {
            this.finished = true;
            linearSystem.hasSimpleDefinition = true;
        }
    }

    /**
     * Same as createRowLowerThan, except that eq takes the opposite sign: +1 when fx is not
     * negative, -1 when it is.
     */
    public final void createRowGreaterThan(Variable first, Variable max, Variable eq, int fx) {
        boolean zero = false;
        if (fx != 0) {
            if (fx < 0) {
                fx *= -1;
                zero = true;
            }
            this.constant = fx;
        }
        if (zero) {
            this.variables.put(first, 1.0f);
            this.variables.put(max, -1.0f);
            this.variables.put(eq, -1.0f);
        } else {
            this.variables.put(first, -1.0f);
            this.variables.put(max, 1.0f);
            this.variables.put(eq, 1.0f);
        }
    }

    /**
     * Adds two fresh error variables with opposite signs, each made by createErrorVariable with
     * the same argument.
     */
    public final void addSlackError(LinearSystem linearSystem, int i) {
        this.variables.put(linearSystem.createErrorVariable(i), 1.0f);
        this.variables.put(linearSystem.createErrorVariable(i), -1.0f);
    }

    /**
     * Picks the term with the most negative coefficient among SLACK and ERROR variables, skipping
     * ids flagged in candidates and skipping dropSame. Example: -2 on a slack, -5 on an error and
     * -7 on another type picks the error. Returns null when no term qualifies.
     */
    public final Variable pickPivotCandidate(boolean[] candidates, Variable dropSame) {
        int sz = this.variables.getSize();
        Variable variable = null;
        float reachedValue = 0.0f;
        for (int i = 0; i < sz; i++) {
            float value = this.variables.getValueAt(i);
            if (value < 0.0f) {
                Variable element = this.variables.getVariable(i);
                if ((candidates == null || !candidates[element.id]) && element != dropSame) {
                    SolverVariable.Type type = element.type;
                    if ((type == SolverVariable.Type.SLACK || type == SolverVariable.Type.ERROR)
                            && value < reachedValue) {
                        reachedValue = value;
                        variable = element;
                    }
                }
            }
        }
        return variable;
    }

    /**
     * Solves the row for var. A current defining variable first moves into the terms with
     * coefficient -1; then var is removed, and the constant and every coefficient are divided by
     * minus var's coefficient. Example: x = 6 + 3 v pivoted on v becomes v = -2 + 0.333 x. A
     * coefficient of -1 needs no division.
     */
    public final void pivot(Variable var) {
        Variable remove = this.variable;
        if (remove != null) {
            this.variables.put(remove, -1.0f);
            // definitionId -1 marks that the old variable is no longer defined by a row.
            this.variable.definitionId = -1;
            this.variable = null;
        }
        float shortByValue = this.variables.remove(var, true) * (-1.0f);
        this.variable = var;
        if (shortByValue == 1.0f) {
            return;
        }
        this.constant /= shortByValue;
        ArrayLinkedVariables alVariables = this.variables;
        int counterPivot = alVariables.candidate;
        for (int i = 0; counterPivot != -1 && i < alVariables.size; i++) {
            alVariables.constants[counterPivot] = alVariables.constants[counterPivot] / shortByValue;
            counterPivot = alVariables.nextLink[counterPivot];
        }
    }

    public boolean finished = false;

    /**
     * Acts only for a variable whose value is final: its computedValue times its coefficient is
     * folded into the constant, and the term is removed. Example: coefficient 2 and computed value
     * 5 add 10. Unlike addRow, an empty term list marks the row finished even without a defining
     * variable.
     */
    public final void removeVariable(LinearSystem linearSystem, Variable variable, boolean z) {
        if (variable != null && variable.isFinalValue) {
            float variableValue = this.variables.get(variable);
            this.constant = (variable.computedValue * variableValue) + this.constant;
            this.variables.remove(variable, z);
            if (z) {
                variable.removeFromRow(this);
            }
            if (this.variables.getSize() == 0) {
                this.finished = true;
                linearSystem.hasSimpleDefinition = true;
            }
        }
    }

    @Override
    public String toString() {
        // Prints "var = const + c term ...", and begins with "0 = " when there is no defining
        // variable. Coefficients of 1 are omitted, a negative first term is written with a leading
        // "- ", and "0.0" is appended when nothing else was written.
        String currentStatument = s_2.l(this.variable == null ? "0" : "" + this.variable, " = ");
        boolean add = false;
        if (this.constant != 0.0f) {
            currentStatument = currentStatument + this.constant;
            add = true;
        }
        int size = this.variables.getSize();
        for (int i = 0; i < size; i++) {
            Variable dropAfterVariable = this.variables.getVariable(i);
            if (dropAfterVariable != null) {
                float variableValue = this.variables.getValueAt(i);
                if (variableValue != 0.0f) {
                    String obj = dropAfterVariable.toString();
                    if (!add) {
                        if (variableValue < 0.0f) {
                            currentStatument = s_2.l(currentStatument, "- ");
                            variableValue *= -1.0f;
                        }
                    } else if (variableValue > 0.0f) {
                        currentStatument = s_2.l(currentStatument, " + ");
                    } else {
                        currentStatument = s_2.l(currentStatument, " - ");
                        variableValue *= -1.0f;
                    }
                    if (variableValue != 1.0f) {
                        currentStatument = currentStatument + variableValue + " " + obj;
                    } else {
                        currentStatument = s_2.l(currentStatument, obj);
                    }
                    add = true;
                }
            }
        }
        return !add ? s_2.l(currentStatument, "0.0") : currentStatument;
    }
}
