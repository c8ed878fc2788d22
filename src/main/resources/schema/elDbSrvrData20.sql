-- Master database (DatabaseConnector): the customers the vendor knows. Custid = prefix number * 10000000 + last four digits.
CREATE TABLE Customer (Custid INT PRIMARY KEY, CustCode VARCHAR(20), CustName VARCHAR(100), City VARCHAR(50),
  Mobile VARCHAR(20), Email VARCHAR(100), pcode INT, InstDate DATE, EndDate DATE, CS50 VARCHAR(50));
