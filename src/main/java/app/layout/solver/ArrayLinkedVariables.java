/*
 * Holds one LinearRow's coefficients as a linked list threaded through three parallel arrays.
 * variables holds variable ids, constants holds the coefficients and nextLink holds the next slot;
 * candidate is the head slot, and -1 ends the list. Insertions keep ids ascending, and each
 * insertion or removal also updates the Variable's usageInRowCount and its membership in the
 * owning row through addToRow and removeFromRow. Slots are handed out through tail and wrapped:
 * fresh arrays are filled left to right, after that freed slots are searched for, and the arrays
 * double when no slot is free. Ids are mapped back to Variable objects through the Variable[] held
 * in pool.logger.
 */
package app.layout.solver;

import androidx.compose.ui.text.input.s_2;

import java.util.Arrays;

import app.account2.AccountManager2;

// Sparse row storage: a linked list over parallel arrays, kept ordered by variable id.
public final class ArrayLinkedVariables {
    /**
     * Head slot of the list, or -1 when the row holds nothing.
     */
    public int candidate;
    public float[] constants;
    public int[] nextLink;
    /**
     * Number of linked entries. Every list walk stops after this many steps even if nextLink goes
     * on.
     */
    public int size = 0;
    /**
     * Length the arrays grow to. It starts equal to the initial array length of 8 and doubles on
     * each growth.
     */
    public int capacity = 8;
    public int[] variables = new int[8];
    /**
     * Row passed to addToRow and removeFromRow whenever an entry is linked or unlinked.
     */
    public final LinearRow row;
    public final AccountManager2 pool;

    public ArrayLinkedVariables(LinearRow row, AccountManager2 model) {
        this.nextLink = new int[8];
        this.constants = new float[8];
        this.candidate = -1;
        this.tail = -1;
        this.wrapped = false;
        this.row = row;
        this.pool = model;
    }

    /**
     * Adds value to the variable's coefficient rather than replacing it, and treats values within
     * 0.001 of zero as zero. Example: with x at 2.0, add(x, -1.9995) gives 0.0005, which is
     * rounded to 0, so x is unlinked. removeFromSystem decides whether the variable is also
     * detached from the row; usageInRowCount drops either way.
     */
    public final void add(Variable variable, float value, boolean removeFromSystem) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int current = this.candidate;
        // Empty list: the entry is written into slot 0 and becomes the head.
        if (current == -1) {
            this.candidate = 0;
            this.constants[0] = value;
            this.variables[0] = variable.id;
            this.nextLink[0] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.row);
            this.size++;
            // tail counts the slots used since the arrays were fresh. Once it passes the end,
            // wrapped switches slot choice to reusing freed slots.
            if (!this.wrapped) {
                this.tail++;
                int i = this.tail;
                int[] vars = this.variables;
                if (i >= vars.length) {
                    this.wrapped = true;
                    this.tail = vars.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int i2 = 0;
        int last = -1;
        while (true) {
            if (current == -1 || i2 >= this.size) {
                break;
            }
            int[] vars2 = this.variables;
            if (vars2[current] == variable.id) {
                float[] fArr = this.constants;
                float value2 = fArr[current] + value;
                if (value2 > -0.001f && value2 < 0.001f) {
                    value2 = 0.0f;
                }
                fArr[current] = value2;
                if (value2 == 0.0f) {
                    if (current == this.candidate) {
                        this.candidate = this.nextLink[current];
                    } else {
                        int[] iArr = this.nextLink;
                        iArr[last] = iArr[current];
                    }
                    if (removeFromSystem) {
                        variable.removeFromRow(this.row);
                    }
                    if (this.wrapped) {
                        this.tail = current;
                    }
                    variable.usageInRowCount--;
                    this.size--;
                    return;
                }
                return;
            }
            // Tracks the last entry with a smaller id, so a new entry is linked right after it and
            // ids stay ascending. Example: with ids 2, 5, 9 and a new id 7, last ends at the slot
            // of 5, giving 2, 5, 7, 9.
            if (vars2[current] < variable.id) {
                last = current;
            }
            current = this.nextLink[current];
            i2++;
        }
        // Slot choice: before wrapping, the slot after tail. After wrapping, tail if remove left
        // it marked -1; otherwise past the end, so that a search follows.
        int i3 = this.tail + 1;
        if (this.wrapped) {
            int[] vars3 = this.variables;
            if (vars3[this.tail] != -1) {
                i3 = vars3.length;
            } else {
                i3 = this.tail;
            }
        }
        int[] vars4 = this.variables;
        // If fewer entries than slots exist, the first slot marked -1 is taken.
        if (i3 >= vars4.length && this.size < vars4.length) {
            int i4 = 0;
            while (true) {
                int[] vars5 = this.variables;
                if (i4 >= vars5.length) {
                    break;
                }
                if (vars5[i4] == -1) {
                    i3 = i4;
                    break;
                }
                i4++;
            }
        }
        int[] vars6 = this.variables;
        // No free slot: all three arrays double and the new entry takes the first new slot.
        // Example: 8 full slots grow to 16, the entry lands in slot 8 and tail moves to 8.
        if (i3 >= vars6.length) {
            int length = vars6.length;
            this.capacity *= 2;
            this.wrapped = false;
            int oldLength = length - 1;
            this.tail = oldLength;
            this.constants = Arrays.copyOf(this.constants, this.capacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextLink = Arrays.copyOf(this.nextLink, this.capacity);
            i3 = length;
        }
        this.variables[i3] = variable.id;
        this.constants[i3] = value;
        // Linking after last keeps ids ascending. With no smaller id, the entry becomes the new
        // head.
        if (last != -1) {
            int[] iArr2 = this.nextLink;
            iArr2[i3] = iArr2[last];
            iArr2[last] = i3;
        } else {
            this.nextLink[i3] = this.candidate;
            this.candidate = i3;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.row);
        this.size++;
        if (!this.wrapped) {
            this.tail++;
        }
        int i5 = this.tail;
        int[] vars7 = this.variables;
        if (i5 >= vars7.length) {
            this.wrapped = true;
            this.tail = vars7.length - 1;
        }
    }

    /**
     * Detaches each listed variable that the pool resolves from the row, then resets the head,
     * size and slot tracking. Array contents stay in place and are overwritten by later inserts.
     */
    public final void clear() {
        int current = this.candidate;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            Variable[] pool = (Variable[]) this.pool.logger;
            Variable variable2 = pool[this.variables[current]];
            if (variable2 != null) {
                variable2.removeFromRow(this.row);
            }
            current = this.nextLink[current];
            counter++;
        }
        this.candidate = -1;
        this.tail = -1;
        this.wrapped = false;
        this.size = 0;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Positional access walks the list from the head, so index counts entries in id order, not
     * array slots. An index past the end returns null.
     */
    public final Variable getVariable(int index) {
        int current = this.candidate;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (counter == index) {
                return ((Variable[]) this.pool.logger)[this.variables[current]];
            }
            current = this.nextLink[current];
            counter++;
        }
        return null;
    }

    /**
     * Same walk as getVariable; an index past the end gives 0.
     */
    public final float getValueAt(int index) {
        int current = this.candidate;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (counter == index) {
                return this.constants[current];
            }
            current = this.nextLink[current];
            counter++;
        }
        return 0.0f;
    }

    /**
     * Returns 0 for a variable that is not in the row. A listed coefficient is never exactly 0,
     * because add and put unlink an entry that reaches 0.
     */
    public final float get(Variable variable) {
        int current = this.candidate;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.variables[current] == variable.id) {
                return this.constants[current];
            }
            current = this.nextLink[current];
            counter++;
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient, overwriting any existing one instead of summing as add does. Exactly 0
     * removes the variable and detaches it from the row. There is no 0.001 tolerance here, so tiny
     * nonzero values are stored.
     */
    public final void put(Variable variable, float e_optimal) {
        if (e_optimal == 0.0f) {
            remove(variable, true);
            return;
        }
        int current = this.candidate;
        if (current == -1) {
            this.candidate = 0;
            this.constants[0] = e_optimal;
            this.variables[0] = variable.id;
            this.nextLink[0] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.row);
            this.size++;
            if (!this.wrapped) {
                this.tail++;
                int i = this.tail;
                int[] vars = this.variables;
                if (i >= vars.length) {
                    this.wrapped = true;
                    this.tail = vars.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int i2 = 0;
        int last = -1;
        while (true) {
            if (current == -1 || i2 >= this.size) {
                break;
            }
            int[] vars2 = this.variables;
            if (vars2[current] == variable.id) {
                this.constants[current] = e_optimal;
                return;
            }
            if (vars2[current] < variable.id) {
                last = current;
            }
            current = this.nextLink[current];
            i2++;
        }
        int i3 = this.tail + 1;
        if (this.wrapped) {
            int[] vars3 = this.variables;
            if (vars3[this.tail] != -1) {
                i3 = vars3.length;
            } else {
                i3 = this.tail;
            }
        }
        int[] vars4 = this.variables;
        if (i3 >= vars4.length && this.size < vars4.length) {
            int i4 = 0;
            while (true) {
                int[] vars5 = this.variables;
                if (i4 >= vars5.length) {
                    break;
                }
                if (vars5[i4] == -1) {
                    i3 = i4;
                    break;
                }
                i4++;
            }
        }
        int[] vars6 = this.variables;
        if (i3 >= vars6.length) {
            int length = vars6.length;
            this.capacity *= 2;
            this.wrapped = false;
            int oldLength = length - 1;
            this.tail = oldLength;
            this.constants = Arrays.copyOf(this.constants, this.capacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextLink = Arrays.copyOf(this.nextLink, this.capacity);
            i3 = length;
        }
        this.variables[i3] = variable.id;
        this.constants[i3] = e_optimal;
        if (last != -1) {
            int[] iArr = this.nextLink;
            iArr[i3] = iArr[last];
            iArr[last] = i3;
        } else {
            this.nextLink[i3] = this.candidate;
            this.candidate = i3;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.row);
        this.size++;
        if (!this.wrapped) {
            this.tail++;
        }
        // Here wrapped is also set as soon as every slot is in use, so the next insertion searches
        // for a freed slot or grows the arrays.
        if (this.size >= this.variables.length) {
            this.wrapped = true;
        }
        int i5 = this.tail;
        int[] vars7 = this.variables;
        if (i5 >= vars7.length) {
            this.wrapped = true;
            this.tail = vars7.length - 1;
        }
    }

    /**
     * Unlinks the variable and returns its coefficient, or 0 when it is absent. i3 trails one slot
     * behind so the previous entry can be relinked. The freed slot is marked -1, and once wrapped,
     * tail points at it so the next insertion takes it directly.
     */
    public final float remove(Variable variable, boolean removeFromSystem) {
        int index = this.candidate;
        if (index != -1) {
            int counter = 0;
            int i3 = -1;
            while (index != -1 && counter < this.size) {
                if (this.variables[index] == variable.id) {
                    if (index == this.candidate) {
                        this.candidate = this.nextLink[index];
                    } else {
                        int[] iArr = this.nextLink;
                        iArr[i3] = iArr[index];
                    }
                    if (removeFromSystem) {
                        variable.removeFromRow(this.row);
                    }
                    variable.usageInRowCount--;
                    this.size--;
                    this.variables[index] = -1;
                    if (this.wrapped) {
                        this.tail = index;
                    }
                    return this.constants[index];
                }
                i3 = index;
                index = this.nextLink[index];
                counter++;
            }
            return 0.0f;
        }
        return 0.0f;
    }

    @Override
    public final String toString() {
        // Lists entries in id order as " -> coefficient : variable" pairs, looking up each
        // variable through pool.logger.
        int nextIndex = this.candidate;
        String result = "";
        int counter = 0;
        while (nextIndex != -1 && counter < this.size) {
            result = s_2.l(result, " -> ");
            float value = this.constants[nextIndex];
            result = result + value + " : ";
            Variable[] pool = (Variable[]) this.pool.logger;
            Variable poolVar = pool[this.variables[nextIndex]];
            result = result + poolVar;
            int[] iArr = this.nextLink;
            nextIndex = iArr[nextIndex];
            counter++;
        }
        return result;
    }

    public int tail = -1;
    public boolean wrapped = false;
}
